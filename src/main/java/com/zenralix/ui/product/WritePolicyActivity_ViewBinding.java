/*
 * Connects an activity to the views in its layout and routes their clicks back to it. The
 * constructor looks up every view by resource id under a root view and writes each one into a
 * field of the activity. For 18 of those views it also installs a debouncing click listener that
 * calls the activity's single onViewClicked method, and keeps each of those views in a field of
 * this binding. unbind later nulls the activity's view fields, detaches those 18 listeners and
 * drops the binding's own references. It may run only once: the held target doubles as the "still
 * bound" flag, and a second call throws.
 */
package com.zenralix.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.R;

public class WritePolicyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It stays non-null from construction until the first
   * unbind, which sets it to null. Any later unbind call sees that null and fails, so this field
   * also records whether the bindings are still live.
   */
  private WritePolicyActivity target;

  /**
   * Clickable views are held here as well as in the activity because unbind nulls the activity's
   * fields before it detaches listeners. These copies are the only remaining handles for that
   * step. The fields from here down to insure-next belong to the first person section of the form.
   */
  private View tvRelationClick;

  private View tvPInsureStateClick;

  private View tvBtnPolicyPersonInsureContactsClick;

  private View tvPInsureIdTypeClick;

  private View tvPInsureBirthdayClick;

  private View tvPInsureSexManClick;

  private View tvPInsureSexWomanClick;

  /**
   * Next button of the first person section. As with every clickable view here, its listener only
   * forwards to onViewClicked; what "next" does is decided in the activity.
   */
  private View tvBtnPolicyPersonInsureNextClick;

  /**
   * Clickable views of the second person section start here. They mirror the first section's
   * state, contacts, id type, birthday, both sex options and next button one for one.
   */
  private View tvPInsuredStateClick;

  private View tvBtnPolicyPersonInsuredContactsClick;

  private View tvPInsuredIdTypeClick;

  private View tvPInsuredBirthdayClick;

  private View tvPInsuredSexManClick;

  private View tvPInsuredSexWomanClick;

  private View tvBtnPolicyPersonInsuredNextClick;

  /**
   * The last three clickable views belong to the rest of the form: the start date field, the
   * treaty-read image and the submit button.
   */
  private View tvStartDateClick;

  private View imgTreatyReadClick;

  private View btnSubmitClick;

  /**
   * Uses the window's decor view as the search root, so any id anywhere in the window's hierarchy
   * can be found. The activity's content view must already be inflated, otherwise each required
   * lookup fails.
   */
  @UiThread
  public WritePolicyActivity_ViewBinding(WritePolicyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WritePolicyActivity_ViewBinding(final WritePolicyActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It is looked up once, then cast into the activity field and
    // stored in this binding, so the field, the stored reference and the view carrying the
    // listener are the same object.
    View view;
    target.tvPolicyInsuranceName = Utils.findRequiredViewAsType(source, R.id.tv_policy_insurance_name, "field 'tvPolicyInsuranceName'", TextView.class);
    // Clickable views are fetched untyped first, then cast with castView. The same instance can
    // then be stored both as the activity's typed field and as this binding's plain View.
    view = Utils.findRequiredView(source, R.id.tv_policy_relation_name, "field 'tvRelation' and method 'onViewClicked'");
    target.tvRelation = Utils.castView(view, R.id.tv_policy_relation_name, "field 'tvRelation'", TextView.class);
    tvRelationClick = view;
    // Every listener in this constructor passes the clicked view to the same onViewClicked. The
    // activity must tell the 18 sources apart itself, for example by the view's id. The debouncing
    // base class suppresses rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These divider views are bound as plain View with no type check, so any widget type at these
    // ids is accepted.
    target.lineDivideRelation = Utils.findRequiredView(source, R.id.line_divide_relation, "field 'lineDivideRelation'");
    target.viewDivideRelation = Utils.findRequiredView(source, R.id.view_divide_relation, "field 'viewDivideRelation'");
    target.lineDivideInsureDown = Utils.findRequiredView(source, R.id.line_divide_insure_pull_down, "field 'lineDivideInsureDown'");
    // Title label of the first person's state row. It has no listener; only the state text next to
    // it is clickable.
    target.tvPInsureStateTitle = Utils.findRequiredViewAsType(source, R.id.tv_policy_person_insure_title, "field 'tvPInsureStateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_policy_person_insure_state, "field 'tvPInsureState' and method 'onViewClicked'");
    target.tvPInsureState = Utils.castView(view, R.id.tv_policy_person_insure_state, "field 'tvPInsureState'", TextView.class);
    tvPInsureStateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Arrow icon beside the state text. It is bound for display only, so tapping it does not reach
    // onViewClicked unless the tap lands on the state view itself.
    target.imgPInsureStateArrow = Utils.findRequiredViewAsType(source, R.id.img_policy_person_insure_state_arrow, "field 'imgPInsureStateArrow'", ImageView.class);
    target.viewDivideInsure = Utils.findRequiredView(source, R.id.view_divide_insure, "field 'viewDivideInsure'");
    target.lineDivideInsure = Utils.findRequiredView(source, R.id.line_divide_insure, "field 'lineDivideInsure'");
    target.edtPInsureName = Utils.findRequiredViewAsType(source, R.id.edt_policy_person_insure_name, "field 'edtPInsureName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_policy_person_insure_contacts, "field 'tvBtnPolicyPersonInsureContacts' and method 'onViewClicked'");
    // Cast to ImageView even though the field name starts with "tv". The layout must hold an
    // ImageView or a subclass at this id, or the cast fails during construction.
    target.tvBtnPolicyPersonInsureContacts = Utils.castView(view, R.id.tv_btn_policy_person_insure_contacts, "field 'tvBtnPolicyPersonInsureContacts'", ImageView.class);
    tvBtnPolicyPersonInsureContactsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // English-name input and its wrapping layout are bound separately. The wrapper is what the
    // activity can show or hide as a whole.
    target.edtPolicyPersonInsureEnglishName = Utils.findRequiredViewAsType(source, R.id.edt_policy_person_insure_english_name, "field 'edtPolicyPersonInsureEnglishName'", EditText.class);
    target.llPolicyPersonInsureEnglishName = Utils.findRequiredViewAsType(source, R.id.ll_policy_person_insure_english_name, "field 'llPolicyPersonInsureEnglishName'", LinearLayout.class);
    // Id-type selector of the first person. Its wrapper and id-number title follow, so the
    // activity can relabel or hide the id block.
    view = Utils.findRequiredView(source, R.id.tv_policy_person_insure_id_type, "field 'tvPInsureIdType' and method 'onViewClicked'");
    target.tvPInsureIdType = Utils.castView(view, R.id.tv_policy_person_insure_id_type, "field 'tvPInsureIdType'", TextView.class);
    tvPInsureIdTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPolicyPersonInsureIdType = Utils.findRequiredViewAsType(source, R.id.ll_policy_person_insure_id_type, "field 'llPolicyPersonInsureIdType'", LinearLayout.class);
    target.tvPolicyPersonInsureIdTitle = Utils.findRequiredViewAsType(source, R.id.tv_policy_person_insure_id_title, "field 'tvPolicyPersonInsureIdTitle'", TextView.class);
    target.edtPInsureIdNumber = Utils.findRequiredViewAsType(source, R.id.edt_policy_person_insure_id_number, "field 'edtPInsureIdNumber'", EditText.class);
    // Bound without a listener. Only its resource id ties it to the layout.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_policy_person_insure_birthday, "field 'tvPInsureBirthday' and method 'onViewClicked'");
    target.tvPInsureBirthday = Utils.castView(view, R.id.tv_policy_person_insure_birthday, "field 'tvPInsureBirthday'", TextView.class);
    tvPInsureBirthdayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPolicyPersonInsureBirthday = Utils.findRequiredViewAsType(source, R.id.ll_policy_person_insure_birthday, "field 'llPolicyPersonInsureBirthday'", LinearLayout.class);
    // The two sex options are separate clickable views with separate listeners. Any mutual
    // exclusion between them has to be kept in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_policy_person_insure_sex_man, "field 'tvPInsureSexMan' and method 'onViewClicked'");
    target.tvPInsureSexMan = Utils.castView(view, R.id.tv_policy_person_insure_sex_man, "field 'tvPInsureSexMan'", TextView.class);
    tvPInsureSexManClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy_person_insure_sex_woman, "field 'tvPInsureSexWoman' and method 'onViewClicked'");
    target.tvPInsureSexWoman = Utils.castView(view, R.id.tv_policy_person_insure_sex_woman, "field 'tvPInsureSexWoman'", TextView.class);
    tvPInsureSexWomanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tip label and container for the sex choice, bound after both option views.
    target.tvPolicyPersonInsureSexTip = Utils.findRequiredViewAsType(source, R.id.tv_policy_person_insure_sex_tip, "field 'tvPolicyPersonInsureSexTip'", TextView.class);
    target.llPolicyPersonInsureSex = Utils.findRequiredViewAsType(source, R.id.ll_policy_person_insure_sex, "field 'llPolicyPersonInsureSex'", LinearLayout.class);
    // Contact inputs of the first person section: phone, an untyped-looking label, then email.
    // This section binds an email field but no phone wrapper.
    target.edtPInsurePhone = Utils.findRequiredViewAsType(source, R.id.edt_policy_person_insure_phone_number, "field 'edtPInsurePhone'", EditText.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.edtPInsureEmail = Utils.findRequiredViewAsType(source, R.id.edt_policy_person_insure_email, "field 'edtPInsureEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_policy_person_insure_next, "field 'tvBtnPolicyPersonInsureNext' and method 'onViewClicked'");
    target.tvBtnPolicyPersonInsureNext = Utils.castView(view, R.id.tv_btn_policy_person_insure_next, "field 'tvBtnPolicyPersonInsureNext'", TextView.class);
    tvBtnPolicyPersonInsureNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container for the whole first person section, bound after all of its children.
    target.llPInsureInfo = Utils.findRequiredViewAsType(source, R.id.ll_policy_person_insure, "field 'llPInsureInfo'", LinearLayout.class);
    // Second person section begins. It repeats the first section's lookups with "insured" ids and
    // sends its clicks to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_policy_person_insured_state, "field 'tvPInsuredState' and method 'onViewClicked'");
    target.tvPInsuredState = Utils.castView(view, R.id.tv_policy_person_insured_state, "field 'tvPInsuredState'", TextView.class);
    tvPInsuredStateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgPInsuredStateArrow = Utils.findRequiredViewAsType(source, R.id.img_policy_person_insured_state_arrow, "field 'imgPInsuredStateArrow'", ImageView.class);
    target.llPInsuredState = Utils.findRequiredViewAsType(source, R.id.ll_policy_person_insured_state, "field 'llPInsuredState'", LinearLayout.class);
    target.edtPInsuredName = Utils.findRequiredViewAsType(source, R.id.edt_policy_person_insured_name, "field 'edtPInsuredName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_policy_person_insured_contacts, "field 'tvBtnPolicyPersonInsuredContacts' and method 'onViewClicked'");
    // Like the first section's contacts button, this one is cast to ImageView despite its "tv"
    // prefix.
    target.tvBtnPolicyPersonInsuredContacts = Utils.castView(view, R.id.tv_btn_policy_person_insured_contacts, "field 'tvBtnPolicyPersonInsuredContacts'", ImageView.class);
    tvBtnPolicyPersonInsuredContactsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtPolicyPersonInsuredEnglishName = Utils.findRequiredViewAsType(source, R.id.edt_policy_person_insured_english_name, "field 'edtPolicyPersonInsuredEnglishName'", EditText.class);
    target.llPolicyPersonInsuredEnglishName = Utils.findRequiredViewAsType(source, R.id.ll_policy_person_insured_english_name, "field 'llPolicyPersonInsuredEnglishName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_policy_person_insured_id_type, "field 'tvPInsuredIdType' and method 'onViewClicked'");
    target.tvPInsuredIdType = Utils.castView(view, R.id.tv_policy_person_insured_id_type, "field 'tvPInsuredIdType'", TextView.class);
    tvPInsuredIdTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPolicyPersonInsuredIdType = Utils.findRequiredViewAsType(source, R.id.ll_policy_person_insured_id_type, "field 'llPolicyPersonInsuredIdType'", LinearLayout.class);
    target.tvPolicyPersonInsuredIdTitle = Utils.findRequiredViewAsType(source, R.id.tv_policy_person_insured_id_title, "field 'tvPolicyPersonInsuredIdTitle'", TextView.class);
    target.edtPInsuredIdNumber = Utils.findRequiredViewAsType(source, R.id.edt_policy_person_insured_id_number, "field 'edtPInsuredIdNumber'", EditText.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_policy_person_insured_birthday, "field 'tvPInsuredBirthday' and method 'onViewClicked'");
    target.tvPInsuredBirthday = Utils.castView(view, R.id.tv_policy_person_insured_birthday, "field 'tvPInsuredBirthday'", TextView.class);
    tvPInsuredBirthdayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPolicyPersonInsuredBirthday = Utils.findRequiredViewAsType(source, R.id.ll_policy_person_insured_birthday, "field 'llPolicyPersonInsuredBirthday'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_policy_person_insured_sex_man, "field 'tvPInsuredSexMan' and method 'onViewClicked'");
    target.tvPInsuredSexMan = Utils.castView(view, R.id.tv_policy_person_insured_sex_man, "field 'tvPInsuredSexMan'", TextView.class);
    tvPInsuredSexManClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy_person_insured_sex_woman, "field 'tvPInsuredSexWoman' and method 'onViewClicked'");
    target.tvPInsuredSexWoman = Utils.castView(view, R.id.tv_policy_person_insured_sex_woman, "field 'tvPInsuredSexWoman'", TextView.class);
    tvPInsuredSexWomanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPolicyPersonInsuredSexTip = Utils.findRequiredViewAsType(source, R.id.tv_policy_person_insured_sex_tip, "field 'tvPolicyPersonInsuredSexTip'", TextView.class);
    target.llPolicyPersonInsuredSex = Utils.findRequiredViewAsType(source, R.id.ll_policy_person_insured_sex, "field 'llPolicyPersonInsuredSex'", LinearLayout.class);
    // Unlike the first section, this one binds a wrapper around the phone field and has no email
    // field. Code that treats both sections the same must allow for that difference.
    target.edtPInsuredPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_policy_person_insured_phone_number, "field 'edtPInsuredPhoneNumber'", EditText.class);
    target.llPInsuredPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ll_policy_person_insured_phone_number, "field 'llPInsuredPhoneNumber'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_policy_person_insured_next, "field 'tvBtnPolicyPersonInsuredNext' and method 'onViewClicked'");
    target.tvBtnPolicyPersonInsuredNext = Utils.castView(view, R.id.tv_btn_policy_person_insured_next, "field 'tvBtnPolicyPersonInsuredNext'", TextView.class);
    tvBtnPolicyPersonInsuredNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container for the whole second person section.
    target.llPInsuredInfo = Utils.findRequiredViewAsType(source, R.id.ll_policy_person_insured, "field 'llPInsuredInfo'", LinearLayout.class);
    // Start-date field and its wrapper. The field is clickable and forwards to onViewClicked like
    // the person fields.
    view = Utils.findRequiredView(source, R.id.tv_policy_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_policy_start_date, "field 'tvStartDate'", TextView.class);
    tvStartDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPolicyStartDate = Utils.findRequiredViewAsType(source, R.id.ll_policy_start_date, "field 'llPolicyStartDate'", LinearLayout.class);
    // Read-only display views for the purchase count, the copies container and the total price.
    // None of them gets a listener.
    target.tvPolicyBuyCountOne = Utils.findRequiredViewAsType(source, R.id.tv_policy_buy_count_one, "field 'tvPolicyBuyCountOne'", TextView.class);
    target.copiesLl = Utils.findRequiredViewAsType(source, R.id.copies_ll, "field 'copiesLl'", LinearLayout.class);
    target.tvPolicyPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_policy_price_total, "field 'tvPolicyPriceTotal'", TextView.class);
    // Treaty-read image is clickable. Any checked state it shows is handled in onViewClicked, not
    // here.
    view = Utils.findRequiredView(source, R.id.img_policy_treaty_read, "field 'imgTreatyRead' and method 'onViewClicked'");
    target.imgTreatyRead = Utils.castView(view, R.id.img_policy_treaty_read, "field 'imgTreatyRead'", ImageView.class);
    imgTreatyReadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTreatyInfo = Utils.findRequiredViewAsType(source, R.id.tv_policyl_treaty_info, "field 'tvTreatyInfo'", TextView.class);
    // Scroll container of the form, bound as the support library NestedScrollView. The layout must
    // use that class or a subclass at this id.
    target.scrollViewWritePolicy = Utils.findRequiredViewAsType(source, R.id.scrollView_write_policy, "field 'scrollViewWritePolicy'", NestedScrollView.class);
    // Submit control, typed as TextView under a "btn" name. It is the last clickable view
    // registered.
    view = Utils.findRequiredView(source, R.id.tv_btn_write_policy_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.tv_btn_write_policy_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Final lookup. If construction reaches this line, all 18 click-view fields of this binding
    // are non-null, and unbind relies on that.
    target.llWritePolicyBottom = Utils.findRequiredViewAsType(source, R.id.ll_write_policy_bottom, "field 'llWritePolicyBottom'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this implementation, as CallSuper requires, or the
   * activity fields and listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared at once while the method goes on working with
    // the activity.
    WritePolicyActivity target = this.target;
    // A second unbind, or an unbind after the first one finished, finds target null and throws
    // IllegalStateException instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released even if a later step in this method
    // throws.
    this.target = null;

    // Nulls every view field the constructor set on the activity, so the activity no longer holds
    // the view tree. Activity code that reads these fields after unbind gets null.
    target.tvPolicyInsuranceName = null;
    target.tvRelation = null;
    target.lineDivideRelation = null;
    target.viewDivideRelation = null;
    target.lineDivideInsureDown = null;
    target.tvPInsureStateTitle = null;
    target.tvPInsureState = null;
    target.imgPInsureStateArrow = null;
    target.viewDivideInsure = null;
    target.lineDivideInsure = null;
    target.edtPInsureName = null;
    target.tvBtnPolicyPersonInsureContacts = null;
    target.edtPolicyPersonInsureEnglishName = null;
    target.llPolicyPersonInsureEnglishName = null;
    target.tvPInsureIdType = null;
    target.llPolicyPersonInsureIdType = null;
    target.tvPolicyPersonInsureIdTitle = null;
    target.edtPInsureIdNumber = null;
    target.textView = null;
    target.tvPInsureBirthday = null;
    target.llPolicyPersonInsureBirthday = null;
    target.tvPInsureSexMan = null;
    target.tvPInsureSexWoman = null;
    target.tvPolicyPersonInsureSexTip = null;
    target.llPolicyPersonInsureSex = null;
    target.edtPInsurePhone = null;
    target.textView2 = null;
    target.edtPInsureEmail = null;
    target.tvBtnPolicyPersonInsureNext = null;
    target.llPInsureInfo = null;
    target.tvPInsuredState = null;
    target.imgPInsuredStateArrow = null;
    target.llPInsuredState = null;
    target.edtPInsuredName = null;
    target.tvBtnPolicyPersonInsuredContacts = null;
    target.edtPolicyPersonInsuredEnglishName = null;
    target.llPolicyPersonInsuredEnglishName = null;
    target.tvPInsuredIdType = null;
    target.llPolicyPersonInsuredIdType = null;
    target.tvPolicyPersonInsuredIdTitle = null;
    target.edtPInsuredIdNumber = null;
    target.textView3 = null;
    target.tvPInsuredBirthday = null;
    target.llPolicyPersonInsuredBirthday = null;
    target.tvPInsuredSexMan = null;
    target.tvPInsuredSexWoman = null;
    target.tvPolicyPersonInsuredSexTip = null;
    target.llPolicyPersonInsuredSex = null;
    target.edtPInsuredPhoneNumber = null;
    target.llPInsuredPhoneNumber = null;
    target.tvBtnPolicyPersonInsuredNext = null;
    target.llPInsuredInfo = null;
    target.tvStartDate = null;
    target.llPolicyStartDate = null;
    target.tvPolicyBuyCountOne = null;
    target.copiesLl = null;
    target.tvPolicyPriceTotal = null;
    target.imgTreatyRead = null;
    target.tvTreatyInfo = null;
    target.scrollViewWritePolicy = null;
    target.btnSubmit = null;
    target.llWritePolicyBottom = null;

    // Detaches each listener, then drops the binding's own reference. This works only because the
    // constructor assigned all 18 fields and the guard above lets this block run once. The removed
    // listeners are the anonymous objects that captured the activity.
    tvRelationClick.setOnClickListener(null);
    tvRelationClick = null;
    tvPInsureStateClick.setOnClickListener(null);
    tvPInsureStateClick = null;
    tvBtnPolicyPersonInsureContactsClick.setOnClickListener(null);
    tvBtnPolicyPersonInsureContactsClick = null;
    tvPInsureIdTypeClick.setOnClickListener(null);
    tvPInsureIdTypeClick = null;
    tvPInsureBirthdayClick.setOnClickListener(null);
    tvPInsureBirthdayClick = null;
    tvPInsureSexManClick.setOnClickListener(null);
    tvPInsureSexManClick = null;
    tvPInsureSexWomanClick.setOnClickListener(null);
    tvPInsureSexWomanClick = null;
    tvBtnPolicyPersonInsureNextClick.setOnClickListener(null);
    tvBtnPolicyPersonInsureNextClick = null;
    tvPInsuredStateClick.setOnClickListener(null);
    tvPInsuredStateClick = null;
    tvBtnPolicyPersonInsuredContactsClick.setOnClickListener(null);
    tvBtnPolicyPersonInsuredContactsClick = null;
    tvPInsuredIdTypeClick.setOnClickListener(null);
    tvPInsuredIdTypeClick = null;
    tvPInsuredBirthdayClick.setOnClickListener(null);
    tvPInsuredBirthdayClick = null;
    tvPInsuredSexManClick.setOnClickListener(null);
    tvPInsuredSexManClick = null;
    tvPInsuredSexWomanClick.setOnClickListener(null);
    tvPInsuredSexWomanClick = null;
    tvBtnPolicyPersonInsuredNextClick.setOnClickListener(null);
    tvBtnPolicyPersonInsuredNextClick = null;
    tvStartDateClick.setOnClickListener(null);
    tvStartDateClick = null;
    imgTreatyReadClick.setOnClickListener(null);
    imgTreatyReadClick = null;
    // Submit is released last, matching the order in which the constructor registered the
    // clickable views.
    btnSubmitClick.setOnClickListener(null);
    btnSubmitClick = null;
  }
}
