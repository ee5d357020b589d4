/*
 * Collects policyholder and insured-person details for a purchase described by a JSON intent
 * extra, validates each section, and submits an order to the backend. initView parses the extra
 * and fills fixed relation and ID-type lists. initData then fetches a default contact, which
 * prefills both sections, and a contact list that backs two picker dialogs. The two collapsible
 * sections keep their open state in the arrow ImageView tags (0 closed, 1 open), and the state
 * labels hold the "已填" marker that the section gating and setSubmitBtnEnabled read. Submit posts
 * the order and, on status 1000, posts an order check and navigates on its result, while two
 * contact-save requests go out alongside the order.
 */
package com.zenralix.ui.product;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.IntentDataDetailWritePolicy;
import com.zenralix.model.PaperTypeData;
import com.zenralix.model.ProductContactListData;
import com.zenralix.model.ProductDefaultContact;
import com.zenralix.model.RelationTypeData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.mine.policy.MinePolicyActivity;
import com.zenralix.utils.DateUtil;
import com.zenralix.utils.IdCardValidator;
import com.zenralix.utils.KeyBoardUtils;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.StringUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.TextViewSpan;
import com.zenralix.view.dialog.ContactsDialog;
import com.zenralix.view.dialog.DatePickerDialogMine;
import com.zenralix.view.dialog.DatePickerListener;
import com.zenralix.view.dialog.IdTypeDialog;
import com.zenralix.view.dialog.RelationDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the TextWatcher for both ID number fields, so one afterTextChanged serves
 * both. The stored ID-type key decides whether birthday and sex are derived from the typed digits.
 */
public class WritePolicyActivity extends BaseActivity implements TextWatcher{
	@BindView(R.id.edt_policy_person_insure_name)
	EditText edtPInsureName;
	@BindView(R.id.edt_policy_person_insure_english_name)
	EditText edtPolicyPersonInsureEnglishName;
	@BindView(R.id.edt_policy_person_insure_id_number)
	EditText edtPInsureIdNumber;
	@BindView(R.id.edt_policy_person_insure_phone_number)
	EditText edtPInsurePhone;
	@BindView(R.id.edt_policy_person_insure_email)
	EditText edtPInsureEmail;
	@BindView(R.id.edt_policy_person_insured_name)
	EditText edtPInsuredName;
	@BindView(R.id.edt_policy_person_insured_id_number)
	EditText edtPInsuredIdNumber;
	@BindView(R.id.edt_policy_person_insured_english_name)
	EditText edtPolicyPersonInsuredEnglishName;
	@BindView(R.id.edt_policy_person_insured_phone_number)
	EditText edtPInsuredPhoneNumber;

	@BindView(R.id.copies_ll)
	LinearLayout copiesLl;
	@BindView(R.id.ll_policy_person_insured_english_name)
	LinearLayout llPolicyPersonInsuredEnglishName;
	@BindView(R.id.ll_policy_person_insured_phone_number)
	LinearLayout llPInsuredPhoneNumber;
	@BindView(R.id.line_divide_insure)
	View lineDivideInsure;
	@BindView(R.id.line_divide_insure_pull_down)
	View lineDivideInsureDown;
	@BindView(R.id.scrollView_write_policy)
	NestedScrollView scrollViewWritePolicy;
	@BindView(R.id.img_policy_person_insure_state_arrow)
	ImageView imgPInsureStateArrow;
	@BindView(R.id.ll_policy_person_insure)
	LinearLayout llPInsureInfo;
	@BindView(R.id.img_policy_person_insured_state_arrow)
	ImageView imgPInsuredStateArrow;
	@BindView(R.id.ll_policy_person_insured)
	LinearLayout llPInsuredInfo;
	@BindView(R.id.img_policy_treaty_read)
	ImageView imgTreatyRead;
	@BindView(R.id.view_divide_relation)
	View viewDivideRelation;
	@BindView(R.id.line_divide_relation)
	View lineDivideRelation;
	@BindView(R.id.view_divide_insure)
	View viewDivideInsure;
	@BindView(R.id.tv_policy_insurance_name)
	TextView tvPolicyInsuranceName;
	@BindView(R.id.tv_policy_person_insure_state)
	TextView tvPInsureState;
	@BindView(R.id.ll_policy_person_insure_english_name)
	LinearLayout llPolicyPersonInsureEnglishName;
	@BindView(R.id.ll_policy_person_insured_state)
	LinearLayout llPInsuredState;
	@BindView(R.id.tv_policy_person_insure_title)
	TextView tvPInsureStateTitle;
	@BindView(R.id.tv_policy_relation_name)
	TextView tvRelation;
	@BindView(R.id.tv_policy_person_insure_id_type)
	TextView tvPInsureIdType;
	@BindView(R.id.tv_policy_person_insure_sex_man)
	TextView tvPInsureSexMan;
	@BindView(R.id.tv_policy_person_insure_sex_woman)
	TextView tvPInsureSexWoman;
	@BindView(R.id.tv_policy_person_insure_birthday)
	TextView tvPInsureBirthday;
	@BindView(R.id.tv_policy_person_insured_state)
	TextView tvPInsuredState;
	@BindView(R.id.tv_policy_person_insured_id_type)
	TextView tvPInsuredIdType;
	@BindView(R.id.tv_policy_person_insured_sex_man)
	TextView tvPInsuredSexMan;
	@BindView(R.id.tv_policy_person_insured_sex_woman)
	TextView tvPInsuredSexWoman;
	@BindView(R.id.textView)
	TextView textView;
	@BindView(R.id.textView2)
	TextView textView2;
	@BindView(R.id.textView3)
	TextView textView3;
	@BindView(R.id.tv_policy_person_insured_birthday)
	TextView tvPInsuredBirthday;
	@BindView(R.id.tv_policy_start_date)
	TextView tvStartDate;
	@BindView(R.id.tv_policy_buy_count_one)
	TextView tvPolicyBuyCountOne;
	@BindView(R.id.tv_policy_price_total)
	TextView tvPolicyPriceTotal;
	@BindView(R.id.tv_policyl_treaty_info)
	TextView tvTreatyInfo;
	@BindView(R.id.tv_btn_write_policy_submit)
	TextView btnSubmit;
	@BindView(R.id.ll_write_policy_bottom)
	LinearLayout llWritePolicyBottom;
	@BindView(R.id.tv_policy_person_insure_id_title)
	TextView tvPolicyPersonInsureIdTitle;
	@BindView(R.id.tv_policy_person_insured_id_title)
	TextView tvPolicyPersonInsuredIdTitle;
	@BindView(R.id.tv_policy_person_insure_sex_tip)
	TextView tvPolicyPersonInsureSexTip;
	@BindView(R.id.tv_policy_person_insured_sex_tip)
	TextView tvPolicyPersonInsuredSexTip;
	@BindView(R.id.ll_policy_person_insure_birthday)
	LinearLayout llPolicyPersonInsureBirthday;
	@BindView(R.id.ll_policy_person_insured_birthday)
	LinearLayout llPolicyPersonInsuredBirthday;
	@BindView(R.id.ll_policy_person_insured_sex)
	LinearLayout llPolicyPersonInsuredSex;
	@BindView(R.id.ll_policy_person_insure_sex)
	LinearLayout llPolicyPersonInsureSex;
	@BindView(R.id.ll_policy_person_insure_id_type)
	LinearLayout llPolicyPersonInsureIdType;
	@BindView(R.id.ll_policy_person_insured_id_type)
	LinearLayout llPolicyPersonInsuredIdType;
	@BindView(R.id.ll_policy_start_date)
	LinearLayout llPolicyStartDate;
	@BindView(R.id.tv_btn_policy_person_insure_next)
	TextView tvBtnPolicyPersonInsureNext;
	@BindView(R.id.tv_btn_policy_person_insured_next)
	TextView tvBtnPolicyPersonInsuredNext;
	@BindView(R.id.tv_btn_policy_person_insured_contacts)
	ImageView tvBtnPolicyPersonInsuredContacts;

	/**
	 * One OkGo request tag for each endpoint this screen calls.
	 */
	private static final String TAG_CONTACT = "ProductDetailActivity_contact";
	private static final String TAG_CONTACT_LIST = "ProductDetailActivity_list";
	private static final String TAG_CONTACT_SAVE = "ProductDetailActivity_save";
	private static final String TAG_SUBMIT = "ProductDetailActivity_submit";
	private static final String TAG_CHECK = "ProductDetailActivity_check";
	@BindView(R.id.tv_btn_policy_person_insure_contacts)
	ImageView tvBtnPolicyPersonInsureContacts;
	/**
	 * Total price string from the intent. When product_is_send is 1 the label shows ￥0.00, but
	 * submitOrder still sends this value as money.
	 */
	private String mPrice_total;
	private int mBuyNumber = 1;
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Product number from the intent. It is compared with "106006" to fix the start date, passed
	 * to TextViewSpan for the treaty link, and sent as pro_num.
	 */
	private String mProductNumber;
	private Animation animation_pull_down;
	/**
	 * Server codes. The ID-type keys come from typeList (for example 1 for 身份证). Sex is 0 unset, 1
	 * male and 2 female, as written by the setP*SexState helpers. The relation key comes from
	 * mRelationList or the default contact, and 0 means nothing chosen.
	 */
	private int mIdTypeKey_insure;
	private int mIdTypeKey_insured;
	private int mSex_insure;
	private int mSex_insured;
	private int mRelationId;
	/**
	 * Order number id from the intent, sent as num_id by submitOrder. getConfirmData instead uses
	 * the number returned by the server, through a parameter of the same name.
	 */
	private String num_id;
	private List<PaperTypeData> typeList = new ArrayList<>();
	private List<RelationTypeData> mRelationList = new ArrayList<>();
	private LoadingLayout loading;
	/**
	 * Shared by both ContactsDialog instances, so it is refilled in place with clear and addAll
	 * rather than replaced. Once loaded, index 0 is a synthetic clear entry, which is why both
	 * dialog handlers treat position 0 as a reset.
	 */
	private List<ProductContactListData.DataBean> mContactList = new ArrayList<>();
	private ContactsDialog contactsDialog_insure;
	private ContactsDialog contactsDialog_insured;
	/**
	 * Id of the contact picked for each section, sent as cid when saving. It is an empty string
	 * when no contact was picked or after the clear entry was chosen.
	 */
	private String mContactList_Id_Insure = "";
	private String mContactList_Id_Insured = "";
	/**
	 * Read once from the intent; only the price label depends on it.
	 */
	private int product_is_send;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_write_policy;
	}

	@Override
	protected void initView() {
		// This loading layout goes to the default-contact request's LoadingCallback; the
		// contact-list request passes null instead.
		loading = showLoading();
		setTitle("填写保单");

		// Requires the caller to put a JSON IntentDataDetailWritePolicy under detail_write_policy;
		// the parsed object is used directly.
		String jsonData = getIntent().getStringExtra("detail_write_policy");
		IntentDataDetailWritePolicy intentData = GsonUtils.parseJSON(jsonData, IntentDataDetailWritePolicy.class);

		mProductNumber = intentData.getProductNumber();
		num_id = intentData.getOrderNumberId();
		mPrice_total = intentData.getTotalPrice();
		mBuyNumber = intentData.getBuyNumber();
		product_is_send = intentData.getProduct_is_send();
		String productName = intentData.getProductName();

		tvPolicyInsuranceName.setText(productName);
		tvPolicyBuyCountOne.setText(mBuyNumber + "");


		// Only the displayed total changes here; mPrice_total keeps the intent value.
		if (product_is_send==1) {
			tvPolicyPriceTotal.setText("￥0.00");
		}else {
			tvPolicyPriceTotal.setText("￥" + mPrice_total);
		}

		//该产品默认起保时间为次日
		if (mProductNumber.equals("106006")) {
			// The start date is one of the submit conditions, so the submit check is rerun right
			// after it is preset. For this product the start-date click handler does nothing.
			tvStartDate.setText(DateUtil.addDay(1));
			setSubmitBtnEnabled();
		}

		// Index 0 is a placeholder with key 0. The relation dialog maps it to an empty label and
		// mRelationId 0, which blocks both opening the policyholder section and submitting.
		mRelationList.clear();
		mRelationList.add(0, new RelationTypeData("0", "--请选择--"));
		mRelationList.add(new RelationTypeData("6", "父亲"));
		mRelationList.add(new RelationTypeData("7", "母亲"));
		mRelationList.add(new RelationTypeData("8", "其他"));

		// Keys are the server's paper-type codes, and lookups elsewhere match by the parsed key.
		// Display names are also compared as text, so "身份证" must stay exactly this string for the
		// birthday and sex locks and the 18-digit check to apply.
		typeList.clear();
		typeList.add(new PaperTypeData("4", "户口本"));
		typeList.add(new PaperTypeData("7", "出生证"));
		typeList.add(new PaperTypeData("1", "身份证"));
		typeList.add(new PaperTypeData("8", "其他"));

		// The tags seed the toggle states that onViewClicked casts to int on every click, so they
		// must be set before the first click.
		animation_pull_down = AnimationUtils.loadAnimation(this, R.anim.pull_down);
		imgPInsureStateArrow.setTag(0);
		imgPInsuredStateArrow.setTag(0);
		imgTreatyRead.setTag(0);

		// afterTextChanged checks both fields on every edit, whichever field changed.
		edtPInsureIdNumber.addTextChangedListener(this);
		edtPInsuredIdNumber.addTextChangedListener(this);

		// setTreaty reads mProductNumber, so it must run after the intent is parsed.
		// initContactsDialog binds both dialogs to mContactList before initData fills it.
		setTreaty();
		initContactsDialog();
	}

	@Override
	protected void initData() {
		// Both requests are sent without waiting on each other, so they may complete in either
		// order.
		DefaultContactData();//获取默认常用联系人

		ListContactData();//获取常用联系人列表
	}

	/**
	 * 获取默认常用联系人
	 */
	private void DefaultContactData() {
		Map<String, String> params = new HashMap<>();
		params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));

		PostRequest request = OkGo.<String>post("http://api.insure.example/Api/V1_2//App/defult_contact")
				.tag(TAG_CONTACT).params(params).isMultipart(true);
		request.execute(new LoadingCallback<String>(loading, null) {
			@Override
			public void onSuccess(String responseData, Call call, Response response) {
				try {
					JSONObject jsonObject = new JSONObject(responseData);
					int status = jsonObject.optInt("status");
					switch (status) {
						case 1000:
							ProductDefaultContact mData = GsonUtils.parseJSON(responseData, ProductDefaultContact.class);
							// The _$1 bean fills the insured section and the _$2 bean the
							// policyholder section.
							ProductDefaultContact.DataBean._$1Bean bean_insured = mData.getData().get_$1();
							ProductDefaultContact.DataBean._$2Bean bean_insure = mData.getData().get_$2();

							// Prefills the policyholder section and marks it 已填 without running
							// the next-button validation.
							if (bean_insure != null) {
								edtPInsureName.setText(bean_insure.getName());
								edtPInsurePhone.setText(bean_insure.getTel());
								tvPInsureBirthday.setText(bean_insure.getBirth());
								setPInsureSexState(Integer.parseInt(bean_insure.getSex()));
								edtPInsureIdNumber.setText(bean_insure.getCertificate());
								edtPInsureEmail.setText(bean_insure.getEmail());
								mIdTypeKey_insure = Integer.parseInt(bean_insure.getPaper_type());

								// Maps the stored paper-type key to its display name; for example,
								// key 7 gives 出生证. If no entry matches, the label keeps its old
								// text while mIdTypeKey_insure holds the new key.
								for (int i = 0; i < typeList.size(); i++) {
									if (Integer.parseInt(typeList.get(i).getTypeKey()) == mIdTypeKey_insure) {
										tvPInsureIdType.setText(typeList.get(i).getTypeName());
										break;
									}
								}

								tvPInsureState.setText("已填");
							}

							if (bean_insured != null) {
								edtPInsuredName.setText(bean_insured.getName());
								tvPInsuredBirthday.setText(bean_insured.getBirth());
								setPInsuredSexState(Integer.parseInt(bean_insured.getSex()));
								mIdTypeKey_insured = Integer.parseInt(bean_insured.getPaper_type());
								edtPInsuredIdNumber.setText(bean_insured.getCertificate());
								edtPInsuredPhoneNumber.setText(bean_insured.getTel());
								// The relation key is stored directly. The loop below only updates
								// the label when a list entry has the same key, and
								// setRelationState is not called here.
								mRelationId = Integer.parseInt(bean_insured.getRelation_type());

								for (int i = 0; i < mRelationList.size(); i++) {
									if (Integer.parseInt(mRelationList.get(i).getTypeKey()) == mRelationId) {
										tvRelation.setText(mRelationList.get(i).getTypeName());
										break;
									}
								}

								for (int i = 0; i < typeList.size(); i++) {
									if (Integer.parseInt(typeList.get(i).getTypeKey()) == mIdTypeKey_insured) {
										tvPInsuredIdType.setText(typeList.get(i).getTypeName());
										break;
									}
								}

								tvPInsuredState.setText("已填");
							}

							// Either state label may now read 已填, so the submit check is rerun. A
							// start date is still required.
							setSubmitBtnEnabled();
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);

			}
		});
	}

	/**
	 * 获取常用联系人列表
	 */
	private void ListContactData() {
		Map<String, String> params = new HashMap<>();
		params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));

		PostRequest request = OkGo.<String>post("http://api.insure.example/Api/V1_2//App/contact")
				.tag(TAG_CONTACT_LIST).params(params).isMultipart(true);
		request.execute(new LoadingCallback<String>(null, null) {
			@Override
			public void onSuccess(String responseData, Call call, Response response) {
				try {
					JSONObject jsonObject = new JSONObject(responseData);
					int status = jsonObject.optInt("status");
					switch (status) {
						case 1000:
							ProductContactListData mData = GsonUtils.parseJSON(responseData, ProductContactListData.class);
							// The list is replaced only when the server returns at least one
							// contact. Otherwise, or on any status other than 1000, mContactList
							// stays as it was, and while it is empty both contact buttons show the
							// no-contacts toast.
							if (mData.getData() != null && mData.getData().size() > 0) {
								mContactList.clear();

								// This entry has only a name. Both dialog handlers treat position
								// 0 as a clear action and never read its id or paper type.
								ProductContactListData.DataBean emptyData = new ProductContactListData.DataBean();
								emptyData.setName("--清空常用联系人--");

								mContactList.add(0, emptyData);
								mContactList.addAll(mData.getData());
							}
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);

			}
		});
	}

	/**
	 * 保存常用联系人
	 *
	 * @param type 1为投保人，其他为被保险人
	 */
	private void SaveContactData(final int type) {
		Map<String, String> params = new HashMap<>();
		params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));

		//投保人信息
		if (type == 1) {
			params.put("perType", "1");
			params.put("cid", mContactList_Id_Insure);
			params.put("t_name", edtPInsureName.getText().toString());
			params.put("t_paper_type", mIdTypeKey_insure + "");
			params.put("t_paper_num", edtPInsureIdNumber.getText().toString());
			params.put("t_birth", tvPInsureBirthday.getText().toString());
			params.put("t_sex", mSex_insure + "");
			params.put("t_tel", edtPInsurePhone.getText().toString());
			params.put("t_email", edtPInsureEmail.getText().toString());
		} else {//被保险人信息
			params.put("perType", "2");
			params.put("cid", mContactList_Id_Insured);

			// With relation 1 the insured person is the policyholder, so the policyholder widgets
			// are sent as b_*, including phone and email. Otherwise b_tel and b_email are sent
			// empty.
			if (mRelationId == 1) {//保人关系为本人
				params.put("b_name", edtPInsureName.getText().toString());
				params.put("b_paper_type", mIdTypeKey_insure + "");
				params.put("b_paper_num", edtPInsureIdNumber.getText().toString());
				params.put("b_birth", tvPInsureBirthday.getText().toString());
				params.put("b_sex", mSex_insure + "");
				params.put("b_tel", edtPInsurePhone.getText().toString());
				params.put("b_email", edtPInsureEmail.getText().toString());
			} else {
				params.put("b_name", edtPInsuredName.getText().toString());
				params.put("b_paper_type", mIdTypeKey_insured + "");
				params.put("b_paper_num", edtPInsuredIdNumber.getText().toString());
				params.put("b_birth", tvPInsuredBirthday.getText().toString());
				params.put("b_sex", mSex_insured + "");
				params.put("b_tel", "");
				params.put("b_email", "");
			}
		}

		PostRequest request = OkGo.<String>post("http://api.insure.example/Api/V1_2//App/saveUserContact")
				.tag(TAG_CONTACT_SAVE).params(params).isMultipart(true);
		request.execute(new RequestCallback<String>(this, 0) {
			@Override
			public void onSuccess(String responseData, Call call, Response response) {
				// The status is parsed but leads to no action, so a save result does not affect
				// the order flow.
				try {
					JSONObject obj = new JSONObject(responseData);
					int status = obj.optInt("status");
					switch (status) {
						default:
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
			}
		});
	}

	/**
	 * One handler serves every clickable row and button of both sections, the submit button, the
	 * start date and the treaty checkbox.
	 */
	@OnClick({R.id.tv_policy_person_insure_state, R.id.tv_policy_person_insured_state, R.id.tv_btn_write_policy_submit,
			R.id.tv_btn_policy_person_insure_contacts,
			R.id.tv_policy_person_insure_id_type, R.id.tv_policy_person_insure_birthday, R.id.tv_policy_person_insure_sex_man,
			R.id.tv_policy_person_insure_sex_woman,R.id.tv_btn_policy_person_insure_next,
			R.id.tv_btn_policy_person_insured_contacts,
			R.id.tv_policy_person_insured_id_type, R.id.tv_policy_person_insured_birthday,
			R.id.tv_policy_person_insured_sex_man, R.id.tv_policy_person_insured_sex_woman,
			R.id.tv_btn_policy_person_insured_next, R.id.tv_policy_start_date,
			R.id.img_policy_treaty_read, R.id.tv_policy_relation_name})
	public void onViewClicked(View view) {
		// Toggle states are read from the view tags before dispatch, and each case flips its own
		// tag through the set*State helpers.
		int tagPInsure = (int) imgPInsureStateArrow.getTag();
		int tagPInsured = (int) imgPInsuredStateArrow.getTag();
		int tagTreaty2 = (int) imgTreatyRead.getTag();

		switch (view.getId()) {
			// Position 0 clears the label and sets mRelationId to 0, its key; any other position
			// stores its key, for example 母亲 gives 7. setRelationState then shows or hides the
			// insured section.
			case R.id.tv_policy_relation_name://与被保险人关系
				if (mRelationList != null && mRelationList.size() > 0) {
					final RelationDialog relationDialog = new RelationDialog(WritePolicyActivity.this, mRelationList);
					relationDialog.setOnItemClickLitener(new RelationDialog.OnItemClickLitener() {
						@Override
						public void onItemClick(View view, int position) {
							relationDialog.dismiss();

							if (position == 0) {
								tvRelation.setText("");
							} else {
								tvRelation.setText(mRelationList.get(position).getTypeName());
							}
							mRelationId = Integer.parseInt(mRelationList.get(position).getTypeKey());
							setRelationState(mRelationId);
							setSubmitBtnEnabled();
						}
					});

					relationDialog.show();
				}
				break;
			case R.id.tv_policy_person_insure_state://投保人状态栏
				// The policyholder section opens only after a relation is chosen. Tag 0 opens it
				// and tag 1 closes it.
				if (mRelationId != 0) {//先选择与被保险人的关系
					switch (tagPInsure) {
						case 0://隐藏状态
							setPInsureLayoutState(1);
							break;
						case 1://显示状态
							setPInsureLayoutState(0);
							break;
					}
				} else {
					ToastUtils.showShort("请先选择与被保险人关系");
				}
				break;
			case R.id.tv_policy_person_insured_state://被保险人状态栏
				// The insured section opens only once the policyholder label reads 已填, which
				// happens through the next button or a default contact.
				if (tvPInsureState.getText().equals("已填")) {
					switch (tagPInsured) {
						case 0://隐藏状态
							setPInsuredLayoutState(1);
							break;
						case 1://显示状态
							setPInsuredLayoutState(0);
							break;
					}
				} else {
					ToastUtils.showShort("请先填写完整投保人信息");
				}
				break;
			case R.id.tv_btn_write_policy_submit://提交
				// Submitting needs the treaty tag to be 1 and a chosen relation. The button itself
				// only becomes enabled through setSubmitBtnEnabled.
				switch (tagTreaty2) {
					case 0:
						ToastUtils.showShort("请同意《保险条款》");
						break;
					case 1:
						//判断保人与被保险人关系
						if (mRelationId == 0) {
							ToastUtils.showShort("请先选择与被保险人关系");
							break;
						}

						// The order and the two contact saves are sent back to back; the saves do
						// not wait for the order result.
						submitOrder();

						//保存当前填写信息到常用联系人
						SaveContactData(1);//投保人信息
						SaveContactData(2);//被保险人信息

						break;
				}
				break;
			case R.id.tv_btn_policy_person_insure_contacts://投保人常用联系人
				// Only the device's connectivity is checked; the dialog shows the list fetched in
				// initData, with the clear entry at index 0.
				if (NetUtils.isNetworkConnected(this)) {
					if (mContactList != null && mContactList.size() > 0) {
						contactsDialog_insure.show();
					} else {
						ToastUtils.showShort("您暂无常用联系人");
					}
				} else {
					ToastUtils.showShort("当前网络不可用");
				}
				break;
			case R.id.tv_policy_person_insure_id_type://证件类型
				final IdTypeDialog idTypeDialog_insure = new IdTypeDialog(WritePolicyActivity.this, typeList);
				idTypeDialog_insure.setOnItemClickLitener(new IdTypeDialog.OnItemClickLitener() {
					@Override
					public void onItemClick(View view, int position) {
						idTypeDialog_insure.dismiss();

						// A changed type clears the number. Leaving 身份证 also clears birthday and
						// sex, because afterTextChanged may have derived them from the ID digits.
						// Picking the same type keeps every field.
						String lastType = tvPInsureIdType.getText().toString();
						String currentType = typeList.get(position).getTypeName();

						tvPInsureIdType.setText(typeList.get(position).getTypeName());
						mIdTypeKey_insure = Integer.parseInt(typeList.get(position).getTypeKey());

						if (!currentType.equals(lastType)) {
							edtPInsureIdNumber.setText("");
							if (lastType.equals("身份证")) {
								tvPInsureBirthday.setText("");
								setPInsureSexState(0);
							}
						}
					}
				});

				idTypeDialog_insure.show();
				break;
			case R.id.tv_policy_person_insure_birthday://投保人出生日期
				// With type 身份证, a number that passes isLegalIdCard and a birthday already set,
				// the birthday counts as derived and the tap does nothing. Otherwise a date picker
				// writes into tvPInsureBirthday.
				if ((!StringUtils.isNullOrEmpty(tvPInsureBirthday.getText().toString())
						&& tvPInsureIdType.getText().equals("身份证")
						&& StringUtils.isLegalIdCard(edtPInsureIdNumber.getText().toString()))) {

				} else {
					DatePickerDialogMine datePickerDialogMine = new DatePickerDialogMine(this, new DatePickerListener(calendar, tvPInsureBirthday), calendar);
					datePickerDialogMine.setMaxDate(6, 0);
					datePickerDialogMine.show();
				}
				break;
			case R.id.tv_policy_person_insure_sex_man://投保人男性
				// The same lock applies to sex: with a legal 身份证 number and a sex already
				// selected, a manual choice is ignored.
				if ((tvPInsureSexMan.isSelected() || tvPInsureSexWoman.isSelected()) &&
						tvPInsureIdType.getText().equals("身份证") &&
						StringUtils.isLegalIdCard(edtPInsureIdNumber.getText().toString())) {

				} else {
					setPInsureSexState(1);

				}
				break;
			case R.id.tv_policy_person_insure_sex_woman://投保人女性
				if ((tvPInsureSexMan.isSelected() || tvPInsureSexWoman.isSelected()) &&
						tvPInsureIdType.getText().equals("身份证") &&
						StringUtils.isLegalIdCard(edtPInsureIdNumber.getText().toString())) {

				} else {
					setPInsureSexState(2);
				}
				break;
			// Checks the fields in order and stops at the first failure with a toast; text fields
			// also get focus and the keyboard. The order is name (at least 2 characters, all
			// Chinese), ID type, number, 18-digit check for 身份证, birthday, sex, phone and email.
			case R.id.tv_btn_policy_person_insure_next://投保人信息填写按钮
				if (StringUtils.isNullOrEmpty(edtPInsureName.getText().toString())) {
					ToastUtils.showShort("姓名不能为空");
					edtPInsureName.requestFocus();
					KeyBoardUtils.openKeybord(edtPInsureName, WritePolicyActivity.this);
				} else {
					if (edtPInsureName.getText().toString().length() < 2
							|| !StringUtils.isAllChinese(edtPInsureName.getText().toString())) {
						ToastUtils.showShort("姓名格式不正确");
						edtPInsureName.requestFocus();
						KeyBoardUtils.openKeybord(edtPInsureName, WritePolicyActivity.this);
					} else {
						if (StringUtils.isNullOrEmpty(tvPInsureIdType.getText())) {
							ToastUtils.showShort("请选择证件类型");
						} else {
							if (StringUtils.isNullOrEmpty(edtPInsureIdNumber.getText().toString())) {
								ToastUtils.showShort("证件号码不能为空");
								edtPInsureIdNumber.requestFocus();
								KeyBoardUtils.openKeybord(edtPInsureIdNumber, WritePolicyActivity.this);
							} else {
								if (tvPInsureIdType.getText().toString().equals("身份证")) {
									if (!IdCardValidator.isValidate18Idcard(edtPInsureIdNumber.getText().toString())) {
										ToastUtils.showShort("身份证号格式不正确");
										edtPInsureIdNumber.requestFocus();
										KeyBoardUtils.openKeybord(edtPInsureIdNumber, WritePolicyActivity.this);
										// This break leaves the whole switch, so no later check
										// runs after an invalid ID card.
										break;
									}
								}

								if (StringUtils.isNullOrEmpty(tvPInsureBirthday.getText())) {
									ToastUtils.showShort("请选择出生日期");
								} else {
									if (tvPInsureSexMan.isSelected() || tvPInsureSexWoman.isSelected()) {
										if (StringUtils.isNullOrEmpty(edtPInsurePhone.getText().toString()) ||
												!StringUtils.isPhoneNumber(edtPInsurePhone.getText().toString())) {
											ToastUtils.showShort("请输入正确的手机号");
											edtPInsurePhone.requestFocus();
											KeyBoardUtils.openKeybord(edtPInsurePhone, WritePolicyActivity.this);
										} else {
											if (StringUtils.isNullOrEmpty(edtPInsureEmail.getText().toString()) ||
													!StringUtils.isEmail(edtPInsureEmail.getText().toString())) {
												ToastUtils.showShort("请输入正确的邮箱");
												edtPInsureEmail.requestFocus();
												KeyBoardUtils.openKeybord(edtPInsureEmail, WritePolicyActivity.this);
											} else {
												// With relation 1 there is no separate insured
												// section, so this section just closes. Otherwise
												// the insured section opens next, and opening it
												// closes this one through setPInsureLayoutState(0).
												if (mRelationId == 1) {//保人关系为本人
													setPInsureLayoutState(0);
												} else setPInsuredLayoutState(1);

												tvPInsureState.setText("已填");
												scrollViewWritePolicy.smoothScrollTo(0, 0);
												setSubmitBtnEnabled();
											}
										}
									} else {
										ToastUtils.showShort("请选择性别");
									}
								}
							}
						}
					}
				}
				break;
			case R.id.tv_btn_policy_person_insured_contacts://被保险人常用联系人
				if (NetUtils.isNetworkConnected(this)) {
					if (mContactList != null && mContactList.size() > 0) {
						contactsDialog_insured.show();
					} else {
						ToastUtils.showShort("您暂无常用联系人");
					}
				} else {
					ToastUtils.showShort("当前网络不可用");
				}
				break;
			case R.id.tv_policy_person_insured_id_type://证件类型
				final IdTypeDialog idTypeDialog_insured = new IdTypeDialog(WritePolicyActivity.this, typeList);
				idTypeDialog_insured.setOnItemClickLitener(new IdTypeDialog.OnItemClickLitener() {
					@Override
					public void onItemClick(View view, int position) {
						idTypeDialog_insured.dismiss();

						String lastType = tvPInsuredIdType.getText().toString();
						String currentType = typeList.get(position).getTypeName();

						tvPInsuredIdType.setText(typeList.get(position).getTypeName());
						mIdTypeKey_insured = Integer.parseInt(typeList.get(position).getTypeKey());

						if (!currentType.equals(lastType)) {
							edtPInsuredIdNumber.setText("");
							if (lastType.equals("身份证")) {
								tvPInsuredBirthday.setText("");
								setPInsuredSexState(0);
							}
						}
					}
				});

				idTypeDialog_insured.show();
				break;
			case R.id.tv_policy_person_insured_birthday://被保险人出生日期
				if ((!StringUtils.isNullOrEmpty(tvPInsuredBirthday.getText().toString())
						&& tvPInsuredIdType.getText().equals("身份证")
						&& StringUtils.isLegalIdCard(edtPInsuredIdNumber.getText().toString()))) {

				} else {
					DatePickerDialogMine datePickerDialogMine = new DatePickerDialogMine(this, new DatePickerListener(calendar, tvPInsuredBirthday), calendar);
					datePickerDialogMine.setMaxDate(6, 0);
					datePickerDialogMine.show();
				}
				break;
			case R.id.tv_policy_person_insured_sex_man://被保险人男性
				if ((tvPInsuredSexMan.isSelected() || tvPInsuredSexWoman.isSelected()) &&
						tvPInsuredIdType.getText().equals("身份证") &&
						StringUtils.isLegalIdCard(edtPInsuredIdNumber.getText().toString())) {

				} else {
					setPInsuredSexState(1);

				}
				break;
			case R.id.tv_policy_person_insured_sex_woman://被保险人女性
				if ((tvPInsuredSexMan.isSelected() || tvPInsuredSexWoman.isSelected()) &&
						tvPInsuredIdType.getText().equals("身份证") &&
						StringUtils.isLegalIdCard(edtPInsuredIdNumber.getText().toString())) {

				} else {
					setPInsuredSexState(2);
				}
				break;
			case R.id.tv_btn_policy_person_insured_next://被保险人信息填写按钮
				if (StringUtils.isNullOrEmpty(edtPInsuredName.getText().toString())) {
					ToastUtils.showShort("被保人姓名不能为空");
					edtPInsuredName.requestFocus();
					KeyBoardUtils.openKeybord(edtPInsuredName, WritePolicyActivity.this);
				} else {
					if (edtPInsuredName.getText().toString().length() < 2
							|| !StringUtils.isAllChinese(edtPInsuredName.getText().toString())) {
						ToastUtils.showShort("姓名格式不正确");
						edtPInsuredName.requestFocus();
						KeyBoardUtils.openKeybord(edtPInsuredName, WritePolicyActivity.this);
					} else {
						if (StringUtils.isNullOrEmpty(tvPInsuredIdType.getText())) {
							ToastUtils.showShort("请选择证件类型");
						} else {
							if (StringUtils.isNullOrEmpty(edtPInsuredIdNumber.getText().toString())) {
								ToastUtils.showShort("证件号码不能为空");
								edtPInsuredIdNumber.requestFocus();
								KeyBoardUtils.openKeybord(edtPInsuredIdNumber, WritePolicyActivity.this);
							} else {
								if (tvPInsuredIdType.getText().toString().equals("身份证")) {
									if (!IdCardValidator.isValidate18Idcard(edtPInsuredIdNumber.getText().toString())) {
										ToastUtils.showShort("身份证号格式不正确");
										edtPInsuredIdNumber.requestFocus();
										KeyBoardUtils.openKeybord(edtPInsuredIdNumber, WritePolicyActivity.this);
										break;
									}
								}

								if (StringUtils.isNullOrEmpty(tvPInsuredBirthday.getText())) {
									ToastUtils.showShort("请选择出生日期");
								} else {
									if (tvPInsuredSexMan.isSelected() || tvPInsuredSexWoman.isSelected()) {
										// The insured phone is required only while its row is
										// shown; isShown is true only when the row and all its
										// ancestors are visible. The insured email is not checked.
										if (llPInsuredPhoneNumber.isShown() && StringUtils.isNullOrEmpty(edtPInsuredPhoneNumber.getText().toString())) {
											ToastUtils.showShort("手机号码不能为空");
											edtPInsuredPhoneNumber.requestFocus();
											KeyBoardUtils.openKeybord(edtPInsuredPhoneNumber, WritePolicyActivity.this);
										} else {
											// The label is marked before closing; the close step
											// clears it again only if one of its five required
											// fields is empty.
											tvPInsuredState.setText("已填");

											setPInsuredLayoutState(0);
											setSubmitBtnEnabled();
										}
									} else {
										ToastUtils.showShort("请选择性别");
									}
								}
							}
						}
					}
				}
				break;
			case R.id.tv_policy_start_date://起保时间
				//该产品起保时间固定，其他产品才开放起保时间设置
				if (!mProductNumber.equals("106006")) {
					// Every other product lets the user pick a start date. The listener reruns the
					// submit check after each change, because the date is a submit condition. The
					// min and max arguments go to DatePickerDialogMine as given.
					DatePickerListener datePickerListener = new DatePickerListener(calendar, tvStartDate);
					datePickerListener.setOnDateChangeListner(new DatePickerListener.OnDateChangeListner() {
						@Override
						public void onDateChange() {
							setSubmitBtnEnabled();
						}
					});

					DatePickerDialogMine datePickerDialogMine = new DatePickerDialogMine(this, datePickerListener, calendar);
					datePickerDialogMine.setMinDate(6, 1);
					datePickerDialogMine.setMaxDate(6, 30);
					datePickerDialogMine.show();
				}
				break;
			case R.id.img_policy_treaty_read://保险条款-同意
				// Flips the agreement checkbox between its two tag states.
				switch (tagTreaty2) {
					case 0:
						setImgTreatyState(1);
						break;
					case 1:
						setImgTreatyState(0);
						break;
				}
				break;
		}
	}

	/**
	 * Stores the agreement state in the view tag that onViewClicked reads on submit. A value other
	 * than 0 or 1 changes nothing.
	 */
	private void setImgTreatyState(int tag) {
		switch (tag) {
			case 0:
				imgTreatyRead.setTag(0);
				imgTreatyRead.setImageResource(R.drawable.unselected_square);
				break;
			case 1:
				imgTreatyRead.setTag(1);
				imgTreatyRead.setImageResource(R.drawable.selected_square);
				break;
		}
	}

	/**
	 * Only ever enables the button; setPInsureLayoutState and setPInsuredLayoutState disable it
	 * when a closed section is incomplete. Relation 1 needs only the policyholder marker and a
	 * start date, and any other relation also needs the insured marker.
	 */
	private void setSubmitBtnEnabled() {
		if (mRelationId == 1) {//保人关系为本人
			if (tvPInsureState.getText().equals("已填")
					&& !StringUtils.isNullOrEmpty(tvStartDate.getText())) {
				btnSubmit.setEnabled(true);
			}
		} else if (tvPInsureState.getText().equals("已填")
				&& tvPInsuredState.getText().equals("已填")
				&& !StringUtils.isNullOrEmpty(tvStartDate.getText())) {
			btnSubmit.setEnabled(true);
		}
	}

	/**
	 * 初始化常用联系人Dialog
	 */
	private void initContactsDialog() {
		// Both dialogs hold the same list, so each shows whatever initData has loaded by the time
		// it opens.
		contactsDialog_insure = new ContactsDialog(this, mContactList);
		//投保人常用联系人
		contactsDialog_insure.setOnItemClickLitener(new ContactsDialog.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				contactsDialog_insure.dismiss();

				// Optional values overwrite the fields only when the contact has them, except
				// phone and email, which are cleared when absent. The type label follows the same
				// key lookup as the default contact.
				if (position != 0) {
					mContactList_Id_Insure = mContactList.get(position).getId();
					edtPInsureName.setText(mContactList.get(position).getName());
					mIdTypeKey_insure = Integer.parseInt(mContactList.get(position).getPaper_type());
					for (int i = 0; i < typeList.size(); i++) {
						if (Integer.parseInt(typeList.get(i).getTypeKey()) == mIdTypeKey_insure) {
							tvPInsureIdType.setText(typeList.get(i).getTypeName());
							break;
						}
					}

					if (!StringUtils.isNullOrEmpty(mContactList.get(position).getCertificate())) {
						edtPInsureIdNumber.setText(mContactList.get(position).getCertificate().trim());
					}
					if (!StringUtils.isNullOrEmpty(mContactList.get(position).getBirth())) {
						tvPInsureBirthday.setText(mContactList.get(position).getBirth());
					}
					if (!StringUtils.isNullOrEmpty(mContactList.get(position).getSex())) {
						setPInsureSexState(Integer.parseInt(mContactList.get(position).getSex()));
					}
					if (!StringUtils.isNullOrEmpty(mContactList.get(position).getTel())) {
						edtPInsurePhone.setText(mContactList.get(position).getTel().trim());
					}
					else edtPInsurePhone.setText("");
					if (!StringUtils.isNullOrEmpty(mContactList.get(position).getEmail())) {
						edtPInsureEmail.setText(mContactList.get(position).getEmail().trim());
					}
					else edtPInsureEmail.setText("");
				} else {//选择"清空联系人"后恢复初始状态
					// Position 0 resets every policyholder field and the stored keys, including
					// the sex state through setPInsureSexState(0).
					mContactList_Id_Insure = "";
					edtPInsureName.setText("");
					mIdTypeKey_insure = 0;
					tvPInsureIdType.setText("");
					edtPInsureIdNumber.setText("");
					tvPInsureBirthday.setText("");
					setPInsureSexState(0);
					edtPInsurePhone.setText("");
					edtPInsureEmail.setText("");
				}
			}
		});

		contactsDialog_insured = new ContactsDialog(this, mContactList);
		//被保险人常用联系人
		contactsDialog_insured.setOnItemClickLitener(new ContactsDialog.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				contactsDialog_insured.dismiss();

				// Unlike the policyholder handler, phone and email are not copied into the insured
				// section.
				if (position != 0) {
					mContactList_Id_Insured = mContactList.get(position).getId();
					edtPInsuredName.setText(mContactList.get(position).getName());
					mIdTypeKey_insured = Integer.parseInt(mContactList.get(position).getPaper_type());
					for (int i = 0; i < typeList.size(); i++) {
						if (Integer.parseInt(typeList.get(i).getTypeKey()) == mIdTypeKey_insured) {
							tvPInsuredIdType.setText(typeList.get(i).getTypeName());
							break;
						}
					}

					if (!StringUtils.isNullOrEmpty(mContactList.get(position).getCertificate())) {
						edtPInsuredIdNumber.setText(mContactList.get(position).getCertificate().trim());
					}
					if (!StringUtils.isNullOrEmpty(mContactList.get(position).getBirth())) {
						tvPInsuredBirthday.setText(mContactList.get(position).getBirth());
					}
					if (!StringUtils.isNullOrEmpty(mContactList.get(position).getSex())) {
						setPInsuredSexState(Integer.parseInt(mContactList.get(position).getSex()));
					}
				} else {//选择"清空联系人"后恢复初始状态
					mContactList_Id_Insured = "";
					edtPInsuredName.setText("");
					mIdTypeKey_insured = 0;
					tvPInsuredIdType.setText("");
					edtPInsuredIdNumber.setText("");
					tvPInsuredBirthday.setText("");
					setPInsuredSexState(0);
				}
			}
		});
	}

	/**
	 * 设置投保人性别
	 */
	private void setPInsureSexState(int tag) {
		// Keeps mSex_insure and the selected state of the two buttons in step. Any tag other than
		// 0, 1 or 2 leaves both unchanged.
		switch (tag) {
			case 0://未选择
				mSex_insure = 0;
				tvPInsureSexMan.setSelected(false);
				tvPInsureSexWoman.setSelected(false);
				break;
			case 1://男
				mSex_insure = 1;
				tvPInsureSexMan.setSelected(true);
				tvPInsureSexWoman.setSelected(false);
				break;
			case 2://女
				mSex_insure = 2;
				tvPInsureSexMan.setSelected(false);
				tvPInsureSexWoman.setSelected(true);
				break;
		}
	}

	/**
	 * 设置被保人性别
	 */
	private void setPInsuredSexState(int tag) {
		// Same scheme as setPInsureSexState, applied to mSex_insured and the insured buttons.
		switch (tag) {
			case 0://未选择
				mSex_insured = 0;
				tvPInsuredSexMan.setSelected(false);
				tvPInsuredSexWoman.setSelected(false);
				break;
			case 1://男
				mSex_insured = 1;
				tvPInsuredSexMan.setSelected(true);
				tvPInsuredSexWoman.setSelected(false);
				break;
			case 2://女
				mSex_insured = 2;
				tvPInsuredSexMan.setSelected(false);
				tvPInsuredSexWoman.setSelected(true);
				break;
		}
	}

	/**
	 * 保人与被保人关系的UI状态
	 */
	private void setRelationState(int mRelationId) {
		// Relation 1 renames the first section to the person's own details and hides the insured
		// section row. The two dividers swap so that a single line remains below the policyholder
		// section.
		if (mRelationId == 1) {//保人关系为本人
			tvPInsureStateTitle.setText("本人信息");
			llPInsuredState.setVisibility(View.GONE);
			lineDivideInsure.setVisibility(View.GONE);
			lineDivideInsureDown.setVisibility(View.VISIBLE);
		} else {
			tvPInsureStateTitle.setText("投保人信息");
			llPInsuredState.setVisibility(View.VISIBLE);
			lineDivideInsure.setVisibility(View.VISIBLE);
			lineDivideInsureDown.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置投保人信息状态状态栏
	 */
	private void setPInsureLayoutState(int tag) {
		// Closing checks all seven policyholder fields. If any is empty, the 已填 marker is cleared
		// and submit is disabled, so a field emptied after pressing next is still caught.
		switch (tag) {
			case 0://隐藏状态
				imgPInsureStateArrow.setTag(0);
				imgPInsureStateArrow.setImageResource(R.drawable.arrow_go_small);
				llPInsureInfo.setVisibility(View.GONE);

				//界面空时设置未填写
				if (StringUtils.isNullOrEmpty(edtPInsureName.getText().toString()) ||
						StringUtils.isNullOrEmpty(tvPInsureIdType.getText().toString()) ||
						StringUtils.isNullOrEmpty(edtPInsureIdNumber.getText().toString()) ||
						StringUtils.isNullOrEmpty(tvPInsureBirthday.getText().toString()) ||
						mSex_insure == 0 || StringUtils.isNullOrEmpty(edtPInsurePhone.getText().toString()) ||
						StringUtils.isNullOrEmpty(edtPInsureEmail.getText().toString())) {
					tvPInsureState.setText("");
					btnSubmit.setEnabled(false);
				}

				// The relation divider returns to its collapsed form only when the other section
				// is not open either.
				if (!llPInsuredInfo.isShown()) {
					setRelationDivide(0);
				}
				break;
			case 1://显示状态
				imgPInsureStateArrow.setTag(1);
				imgPInsureStateArrow.setImageResource(R.mipmap.arrow_down);
				// Opening one section closes the other, so at most one section is expanded at a
				// time.
				llPInsureInfo.startAnimation(animation_pull_down);
				llPInsureInfo.setVisibility(View.VISIBLE);

				if (llPInsuredInfo.isShown()) {
					setPInsuredLayoutState(0);
				}

				setRelationDivide(1);
				break;
		}
	}

	/**
	 * 设置被保人信息状态栏
	 */
	private void setPInsuredLayoutState(int tag) {
		switch (tag) {
			case 0://隐藏状态
				imgPInsuredStateArrow.setTag(0);
				imgPInsuredStateArrow.setImageResource(R.drawable.arrow_go_small);
				// The insured check covers five fields, without phone or email.
				llPInsuredInfo.setVisibility(View.GONE);

				//界面空时设置未填写
				if (StringUtils.isNullOrEmpty(edtPInsuredName.getText().toString()) ||
						StringUtils.isNullOrEmpty(tvPInsuredIdType.getText().toString()) ||
						StringUtils.isNullOrEmpty(edtPInsuredIdNumber.getText().toString()) ||
						StringUtils.isNullOrEmpty(tvPInsuredBirthday.getText().toString()) ||
						mSex_insured == 0) {
					tvPInsuredState.setText("");
					btnSubmit.setEnabled(false);
				}

				if (!llPInsureInfo.isShown()) {
					setRelationDivide(0);
				}

				viewDivideInsure.setVisibility(View.GONE);

				if (mRelationId != 1) {//保人关系不是本人
					lineDivideInsure.setVisibility(View.VISIBLE);
				}
				break;
			case 1://显示状态
				imgPInsuredStateArrow.setTag(1);
				imgPInsuredStateArrow.setImageResource(R.mipmap.arrow_down);
				llPInsuredInfo.startAnimation(animation_pull_down);
				llPInsuredInfo.setVisibility(View.VISIBLE);

				if (llPInsureInfo.isShown()) {
					setPInsureLayoutState(0);
				}

				setRelationDivide(1);

				viewDivideInsure.setVisibility(View.VISIBLE);
				lineDivideInsure.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Tag 0 shows the thin line and tag 1 the spacer view above an open section; other values
	 * change nothing.
	 */
	private void setRelationDivide(int tag) {
		switch (tag) {
			case 0://隐藏状态
				viewDivideRelation.setVisibility(View.GONE);
				lineDivideRelation.setVisibility(View.VISIBLE);
				break;
			case 1://显示状态
				viewDivideRelation.setVisibility(View.VISIBLE);
				lineDivideRelation.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * 显示阅读条款链接
	 */
	private void setTreaty() {
		// The whole 《保险条款》 text becomes a TextViewSpan that carries the product number.
		// LinkMovementMethod is needed for the span to receive taps.
		String treatyStr = "《保险条款》";
		SpannableString spanTreaty = new SpannableString(treatyStr);
		ClickableSpan clickttt = new TextViewSpan(this, treatyStr, mProductNumber, null, null);
		spanTreaty.setSpan(clickttt, 0, treatyStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		tvTreatyInfo.setText("我已阅读并同意");
		tvTreatyInfo.append(spanTreaty);
		tvTreatyInfo.append("。");
		tvTreatyInfo.setMovementMethod(LinkMovementMethod.getInstance());
	}


	/**
	 * Only afterTextChanged is used; the other two watcher callbacks are empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The cursor position stands in for the typed length. At 6 the birthday is cleared; from
		// 14 on, characters 6 to 13 become yyyy-MM-dd; at 16 sex is reset; at 17 the parity of the
		// 17th character sets sex. For example, 19900105 in positions 6 to 13 gives 1990-01-05.
		if (edtPInsureIdNumber.getSelectionEnd() == 6 && mIdTypeKey_insure == 1) {
			tvPInsureBirthday.setText("");
		}
		if (edtPInsureIdNumber.getSelectionEnd() >= 14 && mIdTypeKey_insure == 1) {
			String idStr = edtPInsureIdNumber.getText().toString();
			String year = idStr.substring(6, 10);
			String month = idStr.substring(10, 12);
			String day = idStr.substring(12, 14);
			tvPInsureBirthday.setText(year + "-" + month + "-" + day);

		}
		if (edtPInsureIdNumber.getSelectionEnd() == 16 && mIdTypeKey_insure == 1) {
			setPInsureSexState(0);
		}
		if (edtPInsureIdNumber.getSelectionEnd() == 17 && mIdTypeKey_insure == 1) {
			// Parity is taken from the char code, and '0' is 48, so it matches the digit's parity:
			// '3' (51) selects male (1) and '4' (52) selects female (2).
			char sexChar = edtPInsureIdNumber.getText().toString().charAt(16);
			if (sexChar % 2 == 0) setPInsureSexState(2);

			else setPInsureSexState(1);
		}

		// The insured field follows the same steps, except that the birthday is derived only when
		// the cursor is exactly at 14.
		if (edtPInsuredIdNumber.getSelectionEnd() == 6 && mIdTypeKey_insured == 1) {
			tvPInsuredBirthday.setText("");
		}
		if (edtPInsuredIdNumber.getSelectionEnd() == 14 && mIdTypeKey_insured == 1) {
			String idStr = edtPInsuredIdNumber.getText().toString();
			String year = idStr.substring(6, 10);
			String month = idStr.substring(10, 12);
			String day = idStr.substring(12, 14);
			tvPInsuredBirthday.setText(year + "-" + month + "-" + day);

		}
		if (edtPInsuredIdNumber.getSelectionEnd() == 16 && mIdTypeKey_insured == 1) {
			setPInsuredSexState(0);
		}
		if (edtPInsuredIdNumber.getSelectionEnd() == 17 && mIdTypeKey_insured == 1) {
			char sexChar = edtPInsuredIdNumber.getText().toString().charAt(16);
			if (sexChar % 2 == 0) setPInsuredSexState(2);

			else setPInsuredSexState(1);
		}
	}

	/**
	 * Builds the order from the current widget values. With relation 1 the b_* fields copy the
	 * policyholder's data, and money is mPrice_total even when ￥0.00 was shown.
	 */
	private void submitOrder() {
		Map<String, String> params = new HashMap<>();
		params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
		params.put("num_id", num_id);
		params.put("pro_num", mProductNumber);
		params.put("b_relation", mRelationId + "");

		//投保人信息
		params.put("t_name", edtPInsureName.getText().toString());
		params.put("t_paper_type", mIdTypeKey_insure + "");
		params.put("t_paper_num", edtPInsureIdNumber.getText().toString());
		params.put("t_birth", tvPInsureBirthday.getText().toString());
		params.put("t_sex", mSex_insure + "");
		params.put("t_tel", edtPInsurePhone.getText().toString());
		params.put("t_email", edtPInsureEmail.getText().toString());

		//被保险人信息
		if (mRelationId == 1) {//保人关系为本人
			params.put("b_name", edtPInsureName.getText().toString());
			params.put("b_paper_type", mIdTypeKey_insure + "");
			params.put("b_paper_num", edtPInsureIdNumber.getText().toString());
			params.put("b_birth", tvPInsureBirthday.getText().toString());
			params.put("b_sex", mSex_insure + "");
		} else {
			params.put("b_name", edtPInsuredName.getText().toString());
			params.put("b_paper_type", mIdTypeKey_insured + "");
			params.put("b_paper_num", edtPInsuredIdNumber.getText().toString());
			params.put("b_birth", tvPInsuredBirthday.getText().toString());
			params.put("b_sex", mSex_insured + "");
		}
		params.put("s_time", tvStartDate.getText().toString());
		params.put("money", mPrice_total + "");
		params.put("buy_count", mBuyNumber + "");


		PostRequest request = OkGo.<String>post("http://api.insure.example/Api/V1_2//App/postOrder")
				.tag(TAG_SUBMIT).params(params).isMultipart(true);
		request.execute(new RequestCallback<String>(this, 0) {
			@Override
			public void onSuccess(String responseData, Call call, Response response) {
				//日志中不输出访问令牌
				Map<String, String> logParams = new HashMap<>(params);
				logParams.remove("access_token");
				Logger.e("\n提交保单:\n" + logParams.toString());
				try {
					JSONObject obj = new JSONObject(responseData);
					int status = obj.optInt("status");

					switch (status) {
						case 1000: //提交保单成功，校验订单
							// On 1000 the data field carries the new order number, which
							// getConfirmData checks in place of the intent's num_id.
							String orderNumber = obj.optString("data");

							getConfirmData(orderNumber);

							break;
						default:
							// Any other status shows the server's data text as the message.
							ToastUtils.showShort(obj.optString("data"));
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				ToastUtils.showShort("服务器连接失败");
			}
		});
	}

	/**
	 * Checks the order the server just created. Status 1000 opens ConfirmOrderActivity with the
	 * order and product numbers, and 1002 opens MinePolicyActivity with go_main_activity and
	 * order_link_type set to 1. Any other status shows the server's data text.
	 */
	private void getConfirmData(final String num_id) {
		Map<String, String> orderMap = new HashMap<>();
		orderMap.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
		orderMap.put("num_id", num_id);

		PostRequest request = OkGo.<String>post("http://api.insure.example/Api/V1_2/App/checkOrder")
				.tag(TAG_CHECK).params(orderMap).isMultipart(true);
		request.execute(new RequestCallback<String>(this, 0) {
			@Override
			public void onSuccess(String responseData, Call call, Response response) {
				try {
					JSONObject obj = new JSONObject(responseData);
					int status = obj.optInt("status");

					switch (status) {
						case 1000: //校验订单成功，跳转确认订单页
							Intent intent = new Intent(WritePolicyActivity.this, ConfirmOrderActivity.class);
							intent.putExtra("order_number", num_id);
							intent.putExtra("product_mun", mProductNumber);
							startActivity(intent);

							break;
						case 1002:
							//跳转到保单列表
							Intent minePolicyIntent = new Intent();
							minePolicyIntent.setClass(WritePolicyActivity.this,MinePolicyActivity.class);
							minePolicyIntent.putExtra("go_main_activity",1);
							minePolicyIntent.putExtra("order_link_type",1);
							startActivity(minePolicyIntent);

							break;
						default:
							ToastUtils.showShort(obj.optString("data"));
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// Shown after the base callback has handled the error, on any network or server
				// failure of the check.
				ToastUtils.showShort("服务器连接失败");
			}
		});
	}
}
