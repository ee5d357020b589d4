/*
 * A single-field editor for the baby's name. It is prefilled from the "name" extra when that is
 * non-empty, and on save it returns the trimmed text under "name" with result code 111, then
 * closes.
 */
package com.zenralix.ui.mine.babyinfo;

import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.StatusBarUtil;

/**
 * 我 - 设置界面 - 新增宝宝 - 修改宝宝昵称
 */

public class BabyInfoImportNameActivity extends BaseActivity {

  @BindView(R.id.item_mine_setting_edt_name)
  EditText edtName;

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.activity_mine_baby_info_import_name;
  }

  @Override
  protected void initView() {
    //标题栏颜色,直接写方法
    StatusBarUtil.StatusBarWhiteBg(this, false);
    setTitle("修改名字");
    // A "name" extra is required, since equals is called on it and a missing extra returns null.
    if (!getIntent().getStringExtra("name").equals("")) {
      edtName.setText(getIntent().getStringExtra("name"));
    }
  }

  @Override
  protected void initData() {
  }

  @OnClick({R.id.mine_setting_btn_save})
  public void onViewClicked() {

    // This screen applies no length check; the 2 to 4 character rule exists only in
    // BabyInfoEditActivity's save.
    String strName = edtName.getText().toString().trim();

    // The result is delivered with code 111, the same code BabyInfoImportIDActivity uses.
    Intent mIntent = new Intent();
    mIntent.putExtra("name", strName);

    // 设置结果，并进行传送
    setResult(111, mIntent);
    finish();
  }
}
