/*
 * Contract screen for card generation that only supplies its layout; initView and initData do
 * nothing.
 */
package com.zenralix.ui.privicard;

import com.zenralix.R;
import com.zenralix.ui.base.BaseActivity;

/**
 * 生成特权卡的合作条约
 */

public class PriviCardGenerationContractActivity extends BaseActivity{



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_privi_card_generation_contract;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
