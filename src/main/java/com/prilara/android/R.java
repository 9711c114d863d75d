package com.prilara.android;

public final class R {

    public static final class styleable {
        /**
         * Attributes that can be used with a CardView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CardView_cardBackgroundColor com.prilara.android:cardBackgroundColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardCornerRadius com.prilara.android:cardCornerRadius}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardElevation com.prilara.android:cardElevation}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardMaxElevation com.prilara.android:cardMaxElevation}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardPreventCornerOverlap com.prilara.android:cardPreventCornerOverlap}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardUseCompatPadding com.prilara.android:cardUseCompatPadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPadding com.prilara.android:contentPadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingBottom com.prilara.android:contentPaddingBottom}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingLeft com.prilara.android:contentPaddingLeft}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingRight com.prilara.android:contentPaddingRight}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingTop com.prilara.android:contentPaddingTop}</code></td><td></td></tr>
         * </table>
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         * @see #CardView_shadowEndColor
         * @see #CardView_shadowSize
         * @see #CardView_shadowStartColor
         */
        public static final int[] CardView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
         * <p>This symbol is the offset where the cardBackgroundColor
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardBackgroundColor = 0;
        /**
         * <p>This symbol is the offset where the cardCornerRadius
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardCornerRadius = 1;
        /**
         * <p>This symbol is the offset where the cardElevation
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardElevation = 2;
        /**
         * <p>This symbol is the offset where the cardMaxElevation
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardMaxElevation = 3;
        /**
         * <p>This symbol is the offset where the cardPreventCornerOverlap
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardPreventCornerOverlap = 5;
        /**
         * <p>This symbol is the offset where the cardUseCompatPadding
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardUseCompatPadding = 4;
        /**
         * <p>This symbol is the offset where the contentPadding
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPadding = 6;
        /**
         * <p>This symbol is the offset where the contentPaddingBottom
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingBottom = 10;
        /**
         * <p>This symbol is the offset where the contentPaddingLeft
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingLeft = 7;
        /**
         * <p>This symbol is the offset where the contentPaddingRight
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingRight = 8;
        /**
         * <p>This symbol is the offset where the contentPaddingTop
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingTop = 9;
        /**
         * <p>This symbol is the offset where the shadowEndColor
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_shadowEndColor = 12;
        /**
         * <p>This symbol is the offset where the shadowSize
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_shadowSize = 13;
        /**
         * <p>This symbol is the offset where the shadowStartColor
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_shadowStartColor = 11;
        public static final int[] CircleImageViewsComponent = {
            0x7f01000e, 0x7f01000f
        };
        public static final int CircleImageViewsComponent_selected_item_res = 0;
        public static final int CircleImageViewsComponent_un_selected_item_res = 1;
        public static final int[] ColorFilterImageButton = {
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014
        };
        public static final int ColorFilterImageButton_filterAlphaVector = 3;
        public static final int ColorFilterImageButton_filterBlueVector = 2;
        public static final int ColorFilterImageButton_filterBrightnessVector = 4;
        public static final int ColorFilterImageButton_filterGreenVector = 1;
        public static final int ColorFilterImageButton_filterRedVector = 0;
        public static final int[] CustomPeronalButtonAttr = {
            0x7f010015, 0x7f010016, 0x7f010017
        };
        public static final int CustomPeronalButtonAttr_cpb_init_img_src = 2;
        public static final int CustomPeronalButtonAttr_cpb_init_text = 0;
        public static final int CustomPeronalButtonAttr_cpb_init_tip = 1;
        public static final int[] EditTextMaterial = {
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
            0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
            0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,
            0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
            0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
            0x7f010030
        };
        public static final int EditTextMaterial_mat_autoValidate = 16;
        public static final int EditTextMaterial_mat_baseColor = 4;
        public static final int EditTextMaterial_mat_bottomLineAlwaysShown = 15;
        public static final int EditTextMaterial_mat_bottomTextSize = 17;
        public static final int EditTextMaterial_mat_clearButton = 9;
        public static final int EditTextMaterial_mat_errorColor = 6;
        public static final int EditTextMaterial_mat_floatingLabel = 10;
        public static final int EditTextMaterial_mat_floatingLabelAlwaysShown = 14;
        public static final int EditTextMaterial_mat_floatingLabelText = 11;
        public static final int EditTextMaterial_mat_floatingLabelTextColor = 13;
        public static final int EditTextMaterial_mat_floatingLabelTextSize = 12;
        public static final int EditTextMaterial_mat_focusable = 23;
        public static final int EditTextMaterial_mat_hint = 1;
        public static final int EditTextMaterial_mat_iconPromptSuffix = 20;
        public static final int EditTextMaterial_mat_iconSuffix = 21;
        public static final int EditTextMaterial_mat_inputType = 24;
        public static final int EditTextMaterial_mat_maxCharacters = 7;
        public static final int EditTextMaterial_mat_primaryColor = 5;
        public static final int EditTextMaterial_mat_showMaxCharacters = 8;
        public static final int EditTextMaterial_mat_shownIconSuffix = 22;
        public static final int EditTextMaterial_mat_singleLine = 2;
        public static final int EditTextMaterial_mat_text = 0;
        public static final int EditTextMaterial_mat_textColor = 18;
        public static final int EditTextMaterial_mat_textColorHint = 19;
        public static final int EditTextMaterial_mat_textSize = 3;
        public static final int[] MyAttr = {
            0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,
            0x7f010035, 0x7f010036
        };
        public static final int MyAttr_edit_type = 1;
        public static final int MyAttr_hint = 0;
        public static final int MyAttr_max_char = 2;
        public static final int MyAttr_src_pre = 3;
        public static final int MyAttr_text_pre = 4;
        public static final int MyAttr_visibility_pre = 5;
        public static final int[] NiceSpinner = {
            0x7f010037, 0x7f010038
        };
        public static final int NiceSpinner_arrowTint = 0;
        public static final int NiceSpinner_hideArrow = 1;
        public static final int[] NumberTextView = {
            0x7f010039
        };
        public static final int NumberTextView_text = 0;
        public static final int[] RapidFloatingActionButton = {
            0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d,
            0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041,
            0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045
        };
        public static final int RapidFloatingActionButton_rfab_color_normal = 5;
        public static final int RapidFloatingActionButton_rfab_color_pressed = 6;
        public static final int RapidFloatingActionButton_rfab_drawable = 1;
        public static final int RapidFloatingActionButton_rfab_identification_code = 11;
        public static final int RapidFloatingActionButton_rfab_shadow_color = 8;
        public static final int RapidFloatingActionButton_rfab_shadow_dx = 9;
        public static final int RapidFloatingActionButton_rfab_shadow_dy = 10;
        public static final int RapidFloatingActionButton_rfab_shadow_radius = 7;
        public static final int RapidFloatingActionButton_rfab_size = 0;
        public static final int RapidFloatingActionButton_rfab_text = 2;
        public static final int RapidFloatingActionButton_rfab_textColor = 4;
        public static final int RapidFloatingActionButton_rfab_textSize = 3;
        public static final int[] RapidFloatingActionLayout = {
            0x7f010046, 0x7f010047
        };
        public static final int RapidFloatingActionLayout_rfal_frame_alpha = 1;
        public static final int RapidFloatingActionLayout_rfal_frame_color = 0;
        public static final int[] RippleButton = {
            0x7f010048, 0x7f010049, 0x7f01004a
        };
        public static final int RippleButton_alphaFactor = 1;
        public static final int RippleButton_hover = 2;
        public static final int RippleButton_rippleColor = 0;
        public static final int[] SwitcherBarIndicator = {
            0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e,
            0x7f01004f, 0x7f010050
        };
        public static final int SwitcherBarIndicator_insideColor = 4;
        public static final int SwitcherBarIndicator_insideHeight = 1;
        public static final int SwitcherBarIndicator_itemRadius = 3;
        public static final int SwitcherBarIndicator_numOfItems = 0;
        public static final int SwitcherBarIndicator_outsideColor = 5;
        public static final int SwitcherBarIndicator_outsideHeight = 2;
        public static final int[] TextViewHighLight = {
            0x7f010051, 0x7f010052, 0x7f010053
        };
        public static final int TextViewHighLight_enableHightLight = 0;
        public static final int TextViewHighLight_hightLightColor = 1;
        public static final int TextViewHighLight_hightLightText = 2;
        public static final int[] UploadImageAttr = {
            0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057,
            0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
            0x7f01005c, 0x7f01005d, 0x7f01005e
        };
        public static final int UploadImageAttr_init_ll_background = 4;
        public static final int UploadImageAttr_init_text = 0;
        public static final int UploadImageAttr_init_text_color = 1;
        public static final int UploadImageAttr_init_tip = 2;
        public static final int UploadImageAttr_init_tip_color = 3;
        public static final int UploadImageAttr_show_retake_img = 10;
        public static final int UploadImageAttr_src_fail_img = 7;
        public static final int UploadImageAttr_src_fail_img_size = 8;
        public static final int UploadImageAttr_src_init_img = 5;
        public static final int UploadImageAttr_src_init_img_size = 6;
        public static final int UploadImageAttr_src_uploading_img = 9;
        public static final int[] VoicePannelAttr = {
            0x7f01005f
        };
        public static final int VoicePannelAttr_ll_control_show = 0;
        public static final int[] actionbarM = {
            0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063,
            0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067,
            0x7f010068, 0x7f010069, 0x7f01006a
        };
        public static final int actionbarM_src_left_first = 4;
        public static final int actionbarM_src_right_first = 5;
        public static final int actionbarM_src_right_second = 6;
        public static final int actionbarM_text_left_first = 0;
        public static final int actionbarM_text_left_second = 1;
        public static final int actionbarM_text_right_first = 2;
        public static final int actionbarM_text_right_second = 3;
        public static final int actionbarM_visibility_left_first = 7;
        public static final int actionbarM_visibility_left_second = 8;
        public static final int actionbarM_visibility_right_first = 9;
        public static final int actionbarM_visibility_right_second = 10;
    }

    public static final class xml {
        public static final int cities_baidu=0x7f050000;
        public static final int cities_simple=0x7f050001;
        public static final int districts=0x7f050002;
        public static final int provinces_simple=0x7f050003;
    }

    public static final class style {

        public static final int Animation_Activity_Translucent_Style=0x7f0c0000;
        public static final int AnimationActivity=0x7f0c0001;

        public static final int Theme_UMDefault=0x7f0c000d;
        public static final int Theme_UMDialog=0x7f0c000e;

        public static final int Transparent_Dialog=0x7f0c000f;
        public static final int myTransparent=0x7f0c0020;
        public static final int CardView = 0x7f0c0002;
        public static final int CardView_Dark = 0x7f0c0003;
        public static final int CardView_Light = 0x7f0c0004;
        public static final int Dialog = 0x7f0c0005;
        public static final int DialogWindowTitle = 0x7f0c0006;
        public static final int LoadingDialogStyle = 0x7f0c0007;
        public static final int MyActionBarStyle = 0x7f0c0008;
        public static final int MyActionBarTitleTextStyle = 0x7f0c0009;
        public static final int MyOverflowButton = 0x7f0c000a;
        public static final int My_Theme_Dialog_Alert = 0x7f0c000b;
        public static final int RefuelTheme = 0x7f0c000c;
        public static final int PrilaraBaseTheme = 0x7f0c0010;
        public static final int PrilaraTheme = 0x7f0c0011;
        public static final int PrilaraThemeNoActionBar = 0x7f0c0012;
        public static final int animDialogPushDown = 0x7f0c0013;
        public static final int animDialogPushUp = 0x7f0c0014;
        public static final int customDialogStyle = 0x7f0c0015;
        public static final int groupon_radio_btn = 0x7f0c0016;

        public static final int loading_dialog = 0x7f0c0017;
        public static final int mCommentRatingBar= 0x7f0c0018;
        public static final int mPopupWindow=0x7f0c0019;
        public static final int mPopupWindow2=0x7f0c001a;
        public static final int mRatingBar=0x7f0c001b;
        public static final int mRatingBarDynamic=0x7f0c001c;
        public static final int mRatingBarWhite=0x7f0c001d;
        public static final int main_btn_style=0x7f0c001e;

        public static final int main_btn_style_gray=0x7f0c001f;
        public static final int style_btn_green_white_text=0x7f0c0021;
        public static final int style_ratingBar_big=0x7f0c0022;

        public static final int style_ratingBar_small=0x7f0c0023;
        public static final int style_text_green_large=0x7f0c0024;
        public static final int style_text_prompt=0x7f0c0025;
        public static final int style_text_title=0x7f0c0026;
        public static final int style_text_transparent_es_medium=0x7f0c0027;
        public static final int style_text_transparent_es_small=0x7f0c0028;
        public static final int style_text_transparent_es_small_medium=0x7f0c0029;
        public static final int style_text_transparent_ft_medium=0x7f0c002a;
        public static final int style_text_transparent_ft_ms=0x7f0c002b;
        public static final int style_text_transparent_ft_small=0x7f0c002c;
        public static final int style_text_txt=0x7f0c002d;
        public static final int umeng_socialize_action_bar_item_im=0x7f0c002e;
        public static final int umeng_socialize_action_bar_item_tv=0x7f0c002f;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f0c0030;
        public static final int umeng_socialize_dialog_anim_fade=0x7f0c0031;
        public static final int umeng_socialize_dialog_animations=0x7f0c0032;
        public static final int umeng_socialize_divider=0x7f0c0033;
        public static final int umeng_socialize_edit_padding=0x7f0c0034;
        public static final int umeng_socialize_list_item=0x7f0c0035;
        public static final int umeng_socialize_popup_dialog=0x7f0c0036;
        public static final int umeng_socialize_popup_dialog_anim=0x7f0c0037;
        public static final int umeng_socialize_shareboard_animation=0x7f0c0038;
    }
    public static final class string{

        public static final int UMAppUpdate=0x7f080000;
        public static final int UMBreak_Network=0x7f080001;
        public static final int UMDialog_InstallAPK=0x7f080002;
        public static final int UMGprsCondition=0x7f080003;
        public static final int UMIgnore=0x7f080004;
        public static final int UMNewVersion=0x7f080005;
        public static final int UMNotNow=0x7f080006;
        public static final int UMTargetSize=0x7f080007;
        public static final int UMToast_IsUpdating=0x7f080008;
        public static final int UMUpdateCheck=0x7f08001b;
        public static final int UMUpdateContent=0x7f080009;
        public static final int UMUpdateNow=0x7f08000a;
        public static final int UMUpdateSize=0x7f08000b;
        public static final int UMUpdateTitle=0x7f08000c;
        public static final int actiion_list_title=0x7f08001c;
        public static final int action_about=0x7f08001d;
        public static final int action_account=0x7f08001e;
        public static final int action_binding_wechat=0x7f08001f;
        public static final int action_car_shake_page=0x7f080020;
        public static final int action_clear_history=0x7f080021;
        public static final int action_comment=0x7f080022;
        public static final int action_completeinfo=0x7f080023;
        public static final int action_coupon_list=0x7f080024;
        public static final int action_favorite=0x7f080025;
        public static final int action_favorites=0x7f080026;
        public static final int action_filter=0x7f080027;
        public static final int action_groupon_center=0x7f080028;
        public static final int action_help=0x7f080029;
        public static final int action_list=0x7f08002a;
        public static final int action_location=0x7f08002b;
        public static final int action_login=0x7f08002c;
        public static final int action_logout=0x7f08002d;
        public static final int action_logout_app=0x7f08002e;
        public static final int action_map=0x7f08002f;
        public static final int action_mine=0x7f080030;
        public static final int action_more=0x7f080031;
        public static final int action_notification_center=0x7f080032;
        public static final int action_offline=0x7f080033;
        public static final int action_offline_map=0x7f080034;
        public static final int action_scan=0x7f080035;
        public static final int action_search=0x7f080036;
        public static final int action_search_road=0x7f080037;
        public static final int action_send=0x7f080038;
        public static final int action_settings=0x7f080039;
        public static final int action_settings_location=0x7f08003a;
        public static final int action_share=0x7f08003b;
        public static final int action_signup=0x7f08003c;
        public static final int action_single_station=0x7f08003d;
        public static final int action_update=0x7f08003e;
        public static final int add_new_station_tip=0x7f08003f;
        public static final int api_atm=0x7f080040;
        public static final int api_cmb_bank=0x7f080041;
        public static final int api_fuel_discount=0x7f080042;
        public static final int api_gift_giving=0x7f080043;
        public static final int api_pingan_bank=0x7f080044;
        public static final int api_store=0x7f080045;
        public static final int api_wash=0x7f080046;
        public static final int api_washing_card=0x7f080047;
        public static final int api_wc=0x7f080048;
        public static final int app_add_oil=0x7f080049;
        public static final int app_enter_dialog=0x7f08004a;
        public static final int app_name=0x7f08004b;
        public static final int app_system_name=0x7f08004c;
        public static final int app_welcome_info=0x7f08004d;
        public static final int btn_back=0x7f08004e;
        public static final int btn_cancel=0x7f08004f;
        public static final int btn_change=0x7f080050;
        public static final int btn_check=0x7f080051;
        public static final int btn_check_in=0x7f080052;
        public static final int btn_check_in_a=0x7f080053;
        public static final int btn_check_in_b=0x7f080054;
        public static final int btn_check_in_history=0x7f080055;
        public static final int btn_comment=0x7f080056;
        public static final int btn_comment_once=0x7f080057;
        public static final int btn_complete=0x7f080058;
        public static final int btn_confirm=0x7f080059;
        public static final int btn_continue=0x7f08005a;
        public static final int btn_district=0x7f08005b;
        public static final int btn_edit=0x7f08005c;
        public static final int btn_exit=0x7f08005d;
        public static final int btn_forgetpswd_phone=0x7f08005e;
        public static final int btn_gas_map_go=0x7f08005f;
        public static final int btn_go=0x7f080060;
        public static final int btn_go2=0x7f080061;
        public static final int btn_go_share=0x7f080062;
        public static final int btn_gotocomment=0x7f080063;
        public static final int btn_hobbies=0x7f080064;
        public static final int btn_install=0x7f080065;
        public static final int btn_mark_read_all=0x7f080066;
        public static final int btn_next=0x7f080067;
        public static final int btn_profession=0x7f080068;
        public static final int btn_re_record=0x7f080069;
        public static final int btn_record_over=0x7f08006a;
        public static final int btn_refuel=0x7f08006b;
        public static final int btn_require_verifi_code=0x7f08006c;
        public static final int btn_resend=0x7f08006d;
        public static final int btn_return=0x7f08006e;
        public static final int btn_search=0x7f08006f;
        public static final int btn_send=0x7f080070;
        public static final int btn_send_sms=0x7f080071;
        public static final int btn_signature=0x7f080072;
        public static final int btn_signin=0x7f080073;
        public static final int btn_signup=0x7f080074;
        public static final int btn_submit_comment=0x7f080075;
        public static final int btn_update=0x7f080076;
        public static final int btn_user_image=0x7f080077;
        public static final int can_not_find_version_name=0x7f080078;
        public static final int com_facebook_loading=0x7f080079;
        public static final int comment_prompt=0x7f08007a;
        public static final int currency=0x7f08007b;
        public static final int err_code_400=0x7f08007c;
        public static final int err_code_401=0x7f08007d;
        public static final int err_code_402=0x7f08007e;
        public static final int err_code_403=0x7f08007f;
        public static final int err_code_404=0x7f080080;
        public static final int err_code_405=0x7f080081;
        public static final int err_code_406=0x7f080082;
        public static final int err_code_407=0x7f080083;
        public static final int err_code_408=0x7f080084;
        public static final int err_code_409=0x7f080085;
        public static final int err_code_500=0x7f080086;
        public static final int err_code_501=0x7f080087;
        public static final int err_code_506=0x7f080088;
        public static final int err_code_507=0x7f080089;
        public static final int err_code_508=0x7f08008a;
        public static final int err_code_509=0x7f08008b;
        public static final int err_code_510=0x7f08008c;
        public static final int err_code_511=0x7f08008d;
        public static final int err_code_512=0x7f08008e;
        public static final int err_code_513=0x7f08008f;
        public static final int err_code_514=0x7f080090;
        public static final int err_code_515=0x7f080091;
        public static final int err_code_516=0x7f080092;
        public static final int err_code_517=0x7f080093;
        public static final int err_ioerr=0x7f080094;
        public static final int err_netfail=0x7f080095;
        public static final int err_unknown=0x7f080096;
        public static final int error=0x7f080097;
        public static final int fuel_detail_images=0x7f080098;
        public static final int hello_world=0x7f080099;
        public static final int menu_delete_avatar=0x7f08009a;
        public static final int menu_msg_title=0x7f08009b;
        public static final int menu_remove_station=0x7f08009c;
        public static final int menu_setdefault_avatar=0x7f08009d;
        public static final int navigation_drawer_close=0x7f08009e;
        public static final int navigation_drawer_open=0x7f08009f;
        public static final int pull_to_refresh_pull_label=0x7f0800a0;
        public static final int pull_to_refresh_refreshing_label=0x7f0800a1;
        public static final int pull_to_refresh_release_label=0x7f0800a2;
        public static final int pull_to_refresh_tap_label=0x7f0800a3;
        public static final int reimbursement_status=0x7f0800a4;
        public static final int rest=0x7f0800a5;
        public static final int rfab_rfal__float_convert_color_alpha=0x7f0800a6;
        public static final int share_success=0x7f0800a7;
        public static final int tab_section1=0x7f0800a8;
        public static final int tab_section2=0x7f0800a9;
        public static final int tab_section3=0x7f0800aa;
        public static final int tab_section4=0x7f0800ab;
        public static final int tag_fragment_tab_click_only=0x7f0800ac;
        public static final int tel=0x7f0800ad;
        public static final int time_day=0x7f0800ae;
        public static final int time_month=0x7f0800af;
        public static final int time_year=0x7f0800b0;
        public static final int title_about=0x7f0800b1;
        public static final int title_activity_add_oil_logs=0x7f0800b2;
        public static final int title_activity_big_image_show=0x7f0800b3;
        public static final int title_activity_bill_title=0x7f0800b4;
        public static final int title_activity_bun_list=0x7f0800b5;
        public static final int title_activity_credit_card_all_stations=0x7f0800b6;
        public static final int title_activity_credit_card_detail=0x7f0800b7;
        public static final int title_activity_credit_card_records=0x7f0800b8;
        public static final int title_activity_credit_card_station_gift=0x7f0800b9;
        public static final int title_activity_credit_cards_list=0x7f0800ba;
        public static final int title_activity_didi_login=0x7f0800bb;
        public static final int title_activity_didi_login_activity2=0x7f0800bc;
        public static final int title_activity_input_oil_gun=0x7f0800bd;
        public static final int title_activity_input_total_price=0x7f0800be;
        public static final int title_activity_invite_friend=0x7f0800bf;
        public static final int title_activity_invoice_status=0x7f0800c0;
        public static final int title_activity_modify_station_base_info=0x7f0800c1;
        public static final int title_activity_modify_station_price_info=0x7f0800c2;
        public static final int title_activity_no_password=0x7f0800c3;
        public static final int title_activity_quick_pay_completed=0x7f0800c4;
        public static final int title_activity_refuel_list_groupon_list=0x7f0800c5;
        public static final int title_activity_reimbursement=0x7f0800c6;
        public static final int title_activity_resubmit_modify_station_price_info=0x7f0800c7;
        public static final int title_activity_resubmit_station_base_info=0x7f0800c8;
        public static final int title_activity_resubmit_station_other_problem=0x7f0800c9;
        public static final int title_activity_resubmit_station_price_info=0x7f0800ca;
        public static final int title_activity_submit_info_success=0x7f0800cb;
        public static final int title_activity_submit_quick_pay_order=0x7f0800cc;
        public static final int title_activity_submit_station_base_info=0x7f0800cd;
        public static final int title_activity_submit_station_images_info=0x7f0800ce;
        public static final int title_activity_submit_station_price_info=0x7f0800cf;
        public static final int title_activity_transparent=0x7f0800d0;
        public static final int title_change_psw=0x7f0800d1;
        public static final int title_check_in=0x7f0800d2;
        public static final int title_choose_city=0x7f0800d3;
        public static final int title_choose_district=0x7f0800d4;
        public static final int title_comments=0x7f0800d5;
        public static final int title_completeinfo=0x7f0800d6;
        public static final int title_edit_userinfo=0x7f0800d7;
        public static final int title_feedback=0x7f0800d8;
        public static final int title_forgetpswd_1=0x7f0800d9;
        public static final int title_forgetpswd_2=0x7f0800da;

		public static final int title_fuel_groupon_order_cancle = 0x7f0800dc;
		public static final int title_fuel_groupon_order_rollback = 0x7f0800dd;
		public static final int title_forgetpswd_3 = 0x7f0800db;
		public static final int title_groupon_comment_list = 0x7f0800de;
		public static final int title_groupon_comment_submit = 0x7f0800df;
		public static final int title_groupon_detail = 0x7f0800e0;
		public static final int title_groupon_list = 0x7f0800e1;
		public static final int title_my_account = 0x7f0800e2;
		public static final int title_my_refuel_order_list = 0x7f0800e3;
		public static final int title_my_wecar = 0x7f0800e4;
		public static final int title_notification_center = 0x7f0800e5;
		public static final int title_notification_detail = 0x7f0800e6;
		public static final int title_otherlogin = 0x7f0800e8;
		public static final int title_oil_comment = 0x7f0800e7;
		public static final int title_personal_center = 0x7f0800e9;
		public static final int title_qr_code_scan = 0x7f0800ea;
		public static final int title_refuel = 0x7f0800eb;
		public static final int title_refuel_order_complete = 0x7f0800ec;
		public static final int title_refuel_order_detail = 0x7f0800ed;
		public static final int title_refuel_order_submit = 0x7f0800ee;
		public static final int title_scan_result = 0x7f0800ef;
		public static final int title_search = 0x7f0800f0;
		public static final int title_set_pswd = 0x7f0800f1;
		public static final int title_settings = 0x7f0800f2;
		
		public static final int title_signin = 0x7f0800f3;
		public static final int title_station_detail = 0x7f0800f5;
		
		public static final int title_signup = 0x7f0800f4;
		public static final int title_userinfo = 0x7f0800f6;
		public static final int title_usersigns = 0x7f0800f7;
		public static final int title_voice_result = 0x7f0800f8;
		public static final int title_weibo_login = 0x7f0800f9;
		public static final int title_weixin_login = 0x7f0800fa;
		public static final int txt_0 = 0x7f0800fb;
		public static final int txt_1 = 0x7f0800fc;

		public static final int txt_abandon_comments = 0x7f0800fe;
		public static final int txt_about_version = 0x7f0800ff;
		public static final int txt_add_favorite_success = 0x7f080100;
		public static final int txt_add_oil_log = 0x7f080101;
		public static final int txt_2 = 0x7f0800fd;
		public static final int txt_all = 0x7f080102;
		public static final int txt_area = 0x7f080103;
		public static final int txt_baidu_init_error = 0x7f080104;//百度地图初始化失败
		public static final int txt_binding_email = 0x7f080105;
		public static final int txt_binding_phone = 0x7f080106;//已绑定手机
		public static final int txt_binding_sina = 0x7f080107;
		public static final int txt_binding_wechat = 0x7f080108;
		public static final int txt_bound = 0x7f080109;
		public static final int txt_bs_1 = 0x7f08010a;
		public static final int txt_bs_3 = 0x7f08010b;
		public static final int txt_bs_5 = 0x7f08010c;
		public static final int txt_bun_store = 0x7f08010d;//便利店
		public static final int txt_busystatus_gasstation = 0x7f08010e;
		public static final int txt_carname = 0x7f08010f;
		public static final int txt_cert = 0x7f080110;
		public static final int txt_cert_null = 0x7f080111;
		public static final int txt_ch_in_list_tv1 = 0x7f080112;
		public static final int txt_ch_in_list_tv2 = 0x7f080113;
		public static final int txt_ch_in_list_tv3 = 0x7f080114;
		public static final int txt_ch_in_list_tv4 = 0x7f080115;

		public static final int txt_change_district = 0x7f080116;//修改区域
		public static final int txt_change_gender = 0x7f080117;//修改性别
		public static final int txt_change_nickname = 0x7f080118;//修改昵称
		public static final int txt_change_password_success = 0x7f080119;//重设密码成功
		public static final int txt_change_profession = 0x7f08011a;//更换职业
		public static final int txt_change_signature = 0x7f08011b;//修改个性签名
		public static final int txt_change_username = 0x7f08011c;
		public static final int txt_change_username_0 = 0x7f08011d;
		public static final int txt_change_username_1 = 0x7f08011e;
		public static final int txt_change_username_2 = 0x7f08011f;
		public static final int txt_change_username_3 = 0x7f080120;
		public static final int txt_change_username_tipone = 0x7f080121;
		public static final int txt_change_username_tiptwo = 0x7f080122;
		public static final int txt_check_in_fail = 0x7f080123; //签到失败
		public static final int txt_check_in_more = 0x7f080124;
		public static final int txt_check_in_success = 0x7f080125;
		public static final int txt_check_in_success_tip = 0x7f080126;
		public static final int txt_check_update_dialog = 0x7f080127;
		public static final int txt_choose_profession = 0x7f080128;//选择职业
		public static final int txt_clear_cache = 0x7f080129;
		public static final int txt_close_home_pop = 0x7f08012a;
		public static final int txt_comfirm_queren = 0x7f08012b;//确定
		public static final int txt_comment = 0x7f08012c;
		public static final int txt_comment_again = 0x7f08012d;
		public static final int txt_comment_count_all = 0x7f08012e;
		public static final int txt_comment_count_bad = 0x7f08012f;
		public static final int txt_comment_count_good = 0x7f080130;
		public static final int txt_comment_count_normal = 0x7f080131;
		public static final int txt_comment_fail = 0x7f080132;
		public static final int txt_comment_oil_enviroment = 0x7f080133;
		public static final int txt_comment_oil_quality = 0x7f080134;
		public static final int txt_comment_oil_service = 0x7f080135;
		public static final int txt_comment_success = 0x7f080136;
		public static final int txt_comments_num = 0x7f080137;
		public static final int txt_common_question = 0x7f080138;//常见问题
		public static final int txt_company_name = 0x7f080139;//公司名称
		public static final int txt_completion_info_prompt = 0x7f08013a;//请完善你的个人信息
		public static final int txt_cur_fail_tip = 0x7f08013b;
		public static final int txt_cur_prize_tip = 0x7f08013c;
		public static final int txt_cur_repeat_tip = 0x7f08013d;
		public static final int txt_current_selected_city = 0x7f08013e;//当前选中城市
		public static final int txt_current_version = 0x7f08013f;
		public static final int txt_currentcity_change = 0x7f080140;
		public static final int txt_dial = 0x7f080141;
		public static final int txt_dialog_not_default_city = 0x7f080142;
		public static final int txt_dialog_reminder_code_scan = 0x7f080143;
		public static final int txt_dialog_reminder_input_password = 0x7f080144;
		public static final int txt_dialog_reminder_logout = 0x7f080145;
		public static final int txt_dialog_reminder_register = 0x7f080146;
		public static final int txt_dialog_reminder_set_register = 0x7f080147;
		public static final int txt_dialog_tip = 0x7f080148;

		public static final int txt_discount_ccard = 0x7f080149;
		public static final int txt_discount_mcard = 0x7f08014a;
		public static final int txt_discount_promo = 0x7f08014b;
		public static final int txt_discount_promo_null = 0x7f08014c;
		public static final int txt_download_complete = 0x7f08014d;
		public static final int txt_downloading = 0x7f08014e;

		public static final int txt_empty_feedback = 0x7f08014f;
		public static final int txt_empty_oil_wear = 0x7f080150;
		public static final int txt_empty_sum = 0x7f080151;
		public static final int txt_failed_in_verified = 0x7f080152;
		public static final int txt_favorites_null = 0x7f080153;
		public static final int txt_favorites_tip = 0x7f080154;
		public static final int txt_feedback_hint = 0x7f080155;
		public static final int txt_feedback_intro = 0x7f080156;
		public static final int txt_feedback_thank = 0x7f080157;
		public static final int txt_filter_discount = 0x7f080158;
		public static final int txt_filter_menu = 0x7f080159;
		public static final int txt_filter_options = 0x7f08015a;
		public static final int txt_filter_toilet = 0x7f08015b;
		public static final int txt_filter_wash = 0x7f08015c;
		public static final int txt_forget_pswd = 0x7f08015d;
		public static final int txt_fuel_discount = 0x7f08015e;

		public static final int txt_gas_all = 0x7f08015f;
		public static final int txt_gas_bp = 0x7f080160;
		public static final int txt_gas_caltex = 0x7f080161;
		public static final int txt_gas_cnooc = 0x7f080162;
		public static final int txt_gas_cnpc = 0x7f080163;
		public static final int txt_gas_guangju = 0x7f080164;
		public static final int txt_gas_others = 0x7f080165;
		public static final int txt_gas_samya = 0x7f080166;
		public static final int txt_gas_sinopec = 0x7f080167;
		public static final int txt_gas_station_comments = 0x7f080168;
		public static final int txt_gas_station_products = 0x7f080169;

		public static final int txt_gentle_prompt = 0x7f08016a;
		public static final int txt_gift_giving = 0x7f08016b;
		public static final int txt_groupon_info = 0x7f08016c;
		public static final int txt_guest = 0x7f08016d;
		public static final int txt_guide_gas_filter = 0x7f08016e;
		public static final int txt_guide_page = 0x7f08016f;
		public static final int txt_help = 0x7f080170;
		public static final int txt_hint_comment_content = 0x7f080171;
		public static final int txt_hint_email = 0x7f080172;
		public static final int txt_hint_input_new_psw = 0x7f080173;
		public static final int txt_hint_logout_success = 0x7f080174;
		public static final int txt_hint_match_password = 0x7f080175;
		public static final int txt_hint_oilwear = 0x7f080176;
		public static final int txt_hint_oilwear_tip = 0x7f080177;
		public static final int txt_hint_password = 0x7f080178;
		public static final int txt_hint_phone = 0x7f080179;
		public static final int txt_hint_pswd = 0x7f08017a;
		public static final int txt_hint_repeat_input_new_psw = 0x7f08017b;
		public static final int txt_hint_repeat_password = 0x7f08017c;
		public static final int txt_hint_set_new_psw = 0x7f08017d;
		public static final int txt_hint_sex = 0x7f08017e;
		public static final int txt_hint_signin = 0x7f08017f;
		public static final int txt_hint_sum = 0x7f080180;
		public static final int txt_hint_sum_tip = 0x7f080181;
		public static final int txt_hint_username = 0x7f080182;
		public static final int txt_hint_verify_code = 0x7f080183;
		public static final int txt_hint_weizhuhao = 0x7f080184;
		public static final int txt_hobbies = 0x7f080185;
		public static final int txt_incomplete_info = 0x7f080186;
		public static final int txt_info_pannel_lowest_price = 0x7f080187;
		public static final int txt_info_pannel_recommend = 0x7f080188;
		public static final int txt_input_correct_phone_num = 0x7f080189;
		public static final int txt_input_oil_gun_tip = 0x7f08018a;
		public static final int txt_input_profession = 0x7f08018b;
		public static final int txt_invalid_email = 0x7f08018c;
		public static final int txt_invalid_phone = 0x7f08018d;
		public static final int txt_invalid_user_name = 0x7f08018e;//无效的账号
		public static final int txt_invalid_username = 0x7f08018f;
		public static final int txt_invalid_username_length = 0x7f080190;
		public static final int txt_lastupdate = 0x7f080191;
		public static final int txt_leave_message=0x7f080192;
		public static final int txt_length_exceed_limit = 0x7f080193;
		public static final int txt_loading = 0x7f080194;
		public static final int txt_loading_fail = 0x7f080195;
		public static final int txt_loadmore = 0x7f080196;
		public static final int txt_location_auto_signature = 0x7f080197;
		public static final int txt_major_update = 0x7f080198;
		public static final int txt_map_pop_busy_status = 0x7f080199;
		public static final int txt_map_pop_oil_wear = 0x7f08019a;
		public static final int txt_map_pop_promotion = 0x7f08019b;
		public static final int txt_member_charge = 0x7f08019c;
		public static final int txt_my_bill = 0x7f08019d;
		public static final int txt_my_contribution = 0x7f08019e;
		public static final int txt_my_msgs = 0x7f08019f;
		public static final int txt_new_version = 0x7f0801a0;
		public static final int txt_new_version_found = 0x7f0801a1;
		public static final int txt_nickname = 0x7f0801a2;
		public static final int txt_no_message_left = 0x7f0801a3;
		public static final int txt_no_msg_one = 0x7f0801a4;
		public static final int txt_no_msg_two = 0x7f0801a5;
		public static final int txt_no_new_version_found = 0x7f0801a6;
		public static final int txt_no_update_tip = 0x7f0801a7;
		public static final int txt_noimage = 0x7f0801a8;
		public static final int txt_null = 0x7f0801a9;
		public static final int txt_null_pswd = 0x7f0801aa;
		public static final int txt_offline_downloading = 0x7f0801ab;
		public static final int txt_offline_finish = 0x7f0801ac;
		public static final int txt_offline_io_error = 0x7f0801ad;
		public static final int txt_offline_map = 0x7f0801ae;
		public static final int txt_offline_net_error = 0x7f0801af;
		public static final int txt_offline_opencitys = 0x7f0801b0;
		public static final int txt_offline_other_error = 0x7f0801b1;
		public static final int txt_offline_suspended = 0x7f0801b2;
		public static final int txt_offline_undownload = 0x7f0801b3;
		public static final int txt_offline_unopencitys = 0x7f0801b4;
		public static final int txt_offline_waiting = 0x7f0801b5;
		public static final int txt_oil_type = 0x7f0801b6;
		public static final int txt_on_loading = 0x7f0801b7;
		public static final int txt_on_request_data = 0x7f0801b8;
		public static final int txt_on_verifing = 0x7f0801b9;
		public static final int txt_onbackpressed = 0x7f0801ba;
		public static final int txt_other_problem = 0x7f0801bb;
		public static final int txt_other_problem_prompt = 0x7f0801bc;
		public static final int txt_panorama = 0x7f0801bd;
		public static final int txt_pass_verified = 0x7f0801be;
		public static final int txt_password_security_high = 0x7f0801bf;
		public static final int txt_password_security_low = 0x7f0801c0;
		public static final int txt_password_security_mid = 0x7f0801c1;
		public static final int txt_payment_atm = 0x7f0801c2;
		public static final int txt_payment_cc = 0x7f0801c3;
		public static final int txt_payment_method = 0x7f0801c4;
		public static final int txt_payment_rc = 0x7f0801c5;
		public static final int txt_payment_up = 0x7f0801c6;
		public static final int txt_phone_hint = 0x7f0801c7;
		public static final int txt_please_input_coupon= 0x7f0801c8;
		public static final int txt_press_to_record= 0x7f0801c9;
		public static final int txt_profession = 0x7f0801ca;
		public static final int txt_promo_cmb = 0x7f0801cb;
		public static final int txt_promo_cst = 0x7f0801cc;
		public static final int txt_promo_icbc = 0x7f0801cd;
		public static final int txt_promo_method = 0x7f0801ce;
		public static final int txt_promo_pingan = 0x7f0801cf;
		public static final int txt_promotion = 0x7f0801d0;
		public static final int txt_pswd_not_match = 0x7f0801d1;
		public static final int txt_pswd_too_short = 0x7f0801d2;
		public static final int txt_pulldownrefresh = 0x7f0801d3;
		public static final int txt_refreshing = 0x7f0801d4;
		public static final int txt_releasetorefresh = 0x7f0801d5;
		public static final int txt_reminder_check_in = 0x7f0801d6;
		public static final int txt_remove_favorite_success = 0x7f0801d7;
		public static final int txt_req_payment_state = 0x7f0801d8;
		public static final int txt_req_server_connection = 0x7f0801d9;
		public static final int txt_rtn_time = 0x7f0801da;
		public static final int txt_scan_tips = 0x7f0801db;
		public static final int txt_score_gasstation = 0x7f0801dc;//评分
		public static final int txt_search = 0x7f0801dd;
		public static final int txt_search_gas_stations = 0x7f0801de;
		public static final int txt_search_hint_road = 0x7f0801df;//搜索路线的提示文字
		public static final int txt_search_road_alert_title = 0x7f0801e0;//不能搜索本地路线的提示框
		public static final int txt_select_gpn = 0x7f0801e1;
		public static final int txt_select_petral_station_brand =0x7f0801e2; //请选择加气站品牌
		public static final int txt_service = 0x7f0801e3;
		public static final int txt_service_around = 0x7f0801e4;
		public static final int txt_service_rule = 0x7f0801e5;
		public static final int txt_service_tel = 0x7f0801e6;
		public static final int txt_services = 0x7f0801e7;
		public static final int txt_services_atm = 0x7f0801e8;
		public static final int txt_services_restaurant = 0x7f0801e9;
		public static final int txt_services_store = 0x7f0801ea;
		public static final int txt_services_wash = 0x7f0801eb;
		public static final int txt_services_wc = 0x7f0801ec;
		public static final int txt_services_wx = 0x7f0801ed;
		public static final int txt_services_wx_tip = 0x7f0801ee;
		public static final int txt_set_about = 0x7f0801ef;
		public static final int txt_set_avatar = 0x7f0801f0;
		public static final int txt_set_change_psw = 0x7f0801f1;
		public static final int txt_set_midnode_msg1 = 0x7f0801f2;
		public static final int txt_set_midnode_msg2 = 0x7f0801f3;
		public static final int txt_set_my_account = 0x7f0801f4;
		public static final int txt_set_share_wcc = 0x7f0801f5;

		public static final int txt_set_user_feedback = 0x7f0801f6;
		public static final int txt_setdefault_avatar_success = 0x7f0801f7;
		public static final int txt_share_wecar = 0x7f0801f8;
		public static final int txt_show_home_pop = 0x7f0801f9;
		public static final int txt_signature = 0x7f0801fa;
		public static final int txt_silent_update_wifi = 0x7f0801fb;
		public static final int txt_speak_search = 0x7f0801fc;
		public static final int txt_special_driver_authentication = 0x7f0801fd;

		public static final int txt_st_ccard = 0x7f0801fe;
		public static final int txt_st_repair = 0x7f0801ff;
		public static final int txt_st_store = 0x7f080200;//便利店
		public static final int txt_st_toilet = 0x7f080201;//卫生间
		public static final int txt_st_wash = 0x7f080202;//洗车区
		public static final int txt_station_base_info_error = 0x7f080203;
		public static final int txt_station_images = 0x7f080204;
		public static final int txt_station_img_error = 0x7f080205;
		public static final int txt_station_other_error = 0x7f080206;//其他
		public static final int txt_station_price_error = 0x7f080207;//油品价格错误
		public static final int txt_submit = 0x7f080208;
		public static final int txt_tel_number = 0x7f080209;
		public static final int txt_thanks_for_submit_correction = 0x7f08020a;//感谢您的提交
		public static final int txt_timeout = 0x7f08020b;
		public static final int txt_unbound = 0x7f08020c;
		public static final int txt_update= 0x7f08020d;
		public static final int txt_update_userinfo_success = 0x7f08020e;
		public static final int txt_uploading = 0x7f08020f;
		public static final int txt_user_age = 0x7f080210;
		public static final int txt_user_comments = 0x7f080211;
		public static final int txt_user_gender = 0x7f080212;
		public static final int txt_user_protocol = 0x7f080213;
		public static final int txt_user_protocol_content = 0x7f080214;
		public static final int txt_usergroupons = 0x7f080215;
		public static final int txt_userid = 0x7f080216;
		public static final int txt_userinfo = 0x7f080217;
		public static final int txt_usersigns = 0x7f080218;
		public static final int txt_uservouchers = 0x7f080219;
		public static final int txt_version_info = 0x7f08021a;
		public static final int txt_version_name = 0x7f08021b;
		public static final int txt_version_v = 0x7f08021c;
		public static final int txt_voice_result = 0x7f08021d;
		public static final int txt_voice_result2 = 0x7f08021e;
		public static final int txt_voice_start = 0x7f08021f;
		public static final int txt_voice_tips = 0x7f080220;
		public static final int txt_wash_index = 0x7f080221;
		public static final int txt_washing_card = 0x7f080222;
		public static final int txt_wholecity = 0x7f080223;
		public static final int txt_within = 0x7f080224;
		public static final int unit_kilometer = 0x7f08025d;
		public static final int unit_meter = 0x7f08025e;
		public static final int upload_fail = 0x7f08025f;

	    public static final int umeng_common_action_cancel=0x7f08000d;
	    public static final int umeng_common_action_continue=0x7f08000e;
	    public static final int umeng_common_action_info_exist=0x7f08000f;
	    public static final int umeng_common_action_pause=0x7f080010;
	    public static final int umeng_common_download_failed=0x7f080011;
	    public static final int umeng_common_download_finish=0x7f080012;
	    public static final int umeng_common_download_notification_prefix=0x7f080013;
		public static final int umeng_common_icon=0x7f080225;
	    public static final int umeng_common_info_interrupt=0x7f080014;
	    public static final int umeng_common_network_break_alert=0x7f080015;
	    public static final int umeng_common_patch_finish=0x7f080016;
	    public static final int umeng_common_pause_notification_prefix=0x7f080017;
	    public static final int umeng_common_silent_download_finish=0x7f080018;
	    public static final int umeng_common_start_download_notification=0x7f080019;
	    public static final int umeng_common_start_patch_notification=0x7f08001a;

	    public static final int umeng_example_home_btn_plus=0x7f080226;
		public static final int umeng_socialize_back=0x7f080227;
	    public static final int umeng_socialize_cancel_btn_str=0x7f080228;
	    public static final int umeng_socialize_comment=0x7f080229;
	    public static final int umeng_socialize_comment_detail=0x7f08022a;
	    public static final int umeng_socialize_content_hint=0x7f08022b;
	    public static final int umeng_socialize_friends=0x7f08022c;

	    public static final int umeng_socialize_img_des=0x7f08022d;
	    public static final int umeng_socialize_login=0x7f08022e;
	    public static final int umeng_socialize_login_qq=0x7f08022f;
	    public static final int umeng_socialize_msg_hor=0x7f080230;
	    public static final int umeng_socialize_msg_min=0x7f080231;
	    public static final int umeng_socialize_msg_sec=0x7f080232;

	    public static final int umeng_socialize_near_At=0x7f080233;
	    public static final int umeng_socialize_network_break_alert=0x7f080234;
	    public static final int umeng_socialize_send=0x7f080235;
		public static final int umeng_socialize_send_btn_str=0x7f080236;
	    public static final int umeng_socialize_share=0x7f080237;
	    public static final int umeng_socialize_share_content=0x7f080238;
		public static final int umeng_socialize_text_add_custom_platform=0x7f080239;
	    public static final int umeng_socialize_text_authorize=0x7f08023a;
	    public static final int umeng_socialize_text_choose_account=0x7f08023b;

	    public static final int umeng_socialize_text_comment_hint=0x7f08023c;
	    public static final int umeng_socialize_text_douban_key=0x7f08023d;
	    public static final int umeng_socialize_text_friend_list=0x7f08023e;
	    public static final int umeng_socialize_text_loading_message=0x7f08023f;
	    public static final int umeng_socialize_text_login_fail=0x7f080240;
	    public static final int umeng_socialize_text_qq_key=0x7f080241;

	    public static final int umeng_socialize_text_qq_zone_key=0x7f080242;
	    public static final int umeng_socialize_text_renren_key=0x7f080243;
	    public static final int umeng_socialize_text_sina_key=0x7f080244;
	    public static final int umeng_socialize_text_tencent_key=0x7f080245;
	    public static final int umeng_socialize_text_tencent_no_connection=0x7f080246;
	    public static final int umeng_socialize_text_tencent_no_install=0x7f080247;
	    public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f080248;
	    public static final int umeng_socialize_text_tencent_version_no_match=0x7f080249;
	    public static final int umeng_socialize_text_ucenter=0x7f08024a;
	    public static final int umeng_socialize_text_unauthorize=0x7f08024b;
	    public static final int umeng_socialize_text_visitor=0x7f08024c;
	    public static final int umeng_socialize_text_waitting=0x7f08024d;
	    public static final int umeng_socialize_text_waitting_message=0x7f08024e;
	    public static final int umeng_socialize_text_waitting_qq=0x7f08024f;
	    public static final int umeng_socialize_text_waitting_qzone=0x7f080250;
	    public static final int umeng_socialize_text_waitting_redirect=0x7f080251;
	    public static final int umeng_socialize_text_waitting_share=0x7f080252;
	    public static final int umeng_socialize_text_waitting_weixin=0x7f080253;
	    public static final int umeng_socialize_text_waitting_weixin_circle=0x7f080254;
	    public static final int umeng_socialize_text_waitting_yixin=0x7f080255;
	    public static final int umeng_socialize_text_waitting_yixin_circle=0x7f080256;
	    public static final int umeng_socialize_text_weixin_circle_key=0x7f080257;
	    public static final int umeng_socialize_text_weixin_key=0x7f080258;
	    public static final int umeng_socialize_tip_blacklist=0x7f080259;
	    public static final int umeng_socialize_tip_loginfailed=0x7f08025a;
		public static final int umeng_socialize_ucenter_login_title_guide=0x7f08025b;
	    public static final int umeng_socialize_ucenter_login_title_platform=0x7f08025c;

	    public static final int weibosdk_demo_not_support_api_hint=0x7f080260;
	    public static final int weibosdk_demo_share_webpage_title=0x7f080261;
	    public static final int weibosdk_demo_toast_auth_canceled=0x7f080262;
	    public static final int weibosdk_demo_toast_auth_failed=0x7f080263;
	    public static final int weibosdk_demo_toast_auth_success=0x7f080264;
	    public static final int weibosdk_demo_toast_share_canceled=0x7f080265;
	    public static final int weibosdk_demo_toast_share_failed=0x7f080266;
    }
	public static final class id {
		public static final int ll_good_name=0x7f0b02ab;
		public static final int ll_gpn=0x7f0b01cf;
		public static final int ll_groupon_info=0x7f0b02e7;
		public static final int ll_groupon_pay=0x7f0b0170;
		public static final int ll_groupon_realpay=0x7f0b0172;
		public static final int ll_head=0x7f0b01e5;
		public static final int ll_history_data=0x7f0b03f8;
		public static final int ll_home_pop_groupon_detail=0x7f0b0301;
		public static final int ll_huo=0x7f0b0382;
		public static final int ll_image=0x7f0b0165;
		public static final int ll_init=0x7f0b048e;
		public static final int ll_input_area=0x7f0b0417;
		public static final int ll_input_write=0x7f0b04bf;
		public static final int ll_items_goods=0x7f0b01d9;
		public static final int ll_layout_container=0x7f0b00f0;
		public static final int ll_line=0x7f0b02e3;
		public static final int ll_logout=0x7f0b0415;
		public static final int ll_lv_coupon_list=0x7f0b0348;
		public static final int ll_lv_coupon_list_view=0x7f0b0347;
		public static final int ll_my_account=0x7f0b01a3;
		public static final int ll_nickname=0x7f0b049d;
		public static final int ll_no_bread=0x7f0b0061;
		public static final int ll_no_content=0x7f0b0057;
		public static final int ll_no_data=0x7f0b03fe;
		public static final int ll_no_stations=0x7f0b01b3;
		public static final int ll_nothing=0x7f0b008f;
		public static final int ll_null=0x7f0b0153;
		public static final int ll_num=0x7f0b005d;
		public static final int ll_often_station=0x7f0b007d;
		public static final int ll_order_date=0x7f0b004b;
		public static final int ll_order_detail_desc=0x7f0b00c3;
		public static final int ll_orders_detail=0x7f0b0195;
		public static final int ll_other_login=0x7f0b041e;
		public static final int ll_outer=0x7f0b02d4;
		public static final int ll_outter=0x7f0b021c;
		public static final int ll_pay_type=0x7f0b0049;
		public static final int ll_payment=0x7f0b00ee;
		public static final int ll_payments=0x7f0b02ba;
		public static final int ll_pop=0x7f0b01e2;
		public static final int ll_pre=0x7f0b021d;
		public static final int ll_products=0x7f0b0043;
		public static final int ll_products_list=0x7f0b027b;
		public static final int ll_profession=0x7f0b04a5;
		public static final int ll_promo_method=0x7f0b023d;
		public static final int ll_promotion=0x7f0b02b2;
		public static final int ll_promotion_divider=0x7f0b0261;
		public static final int ll_pswd=0x7f0b0422;
		public static final int ll_qp_success=0x7f0b003a;
		public static final int ll_qr_success=0x7f0b0167;
		public static final int ll_quick_pay=0x7f0b01c9;
		public static final int ll_rate=0x7f0b0336;
		public static final int ll_refuel_list=0x7f0b01ac;
		public static final int ll_result=0x7f0b04bb;
		public static final int ll_sao=0x7f0b038b;
		public static final int ll_save=0x7f0b0276;
		public static final int ll_scan_qr=0x7f0b01a1;
		public static final int ll_search_data=0x7f0b03fb;
		public static final int ll_select_coupon=0x7f0b01dc;
		public static final int ll_send=0x7f0b0075;
		public static final int ll_services=0x7f0b0243;
		public static final int ll_signature=0x7f0b04a7;
		public static final int ll_single_tv_with_img=0x7f0b04c6;
		public static final int ll_singup=0x7f0b0154;
		public static final int ll_stat=0x7f0b017e;
		public static final int ll_station_list=0x7f0b01a2;
		public static final int ll_switcher_panel=0x7f0b01a9;
		public static final int ll_switcherbar_shadow=0x7f0b01a8;
		public static final int ll_tishi=0x7f0b0095;
		public static final int ll_total_credit=0x7f0b016c;
		public static final int ll_tuan=0x7f0b0388;
		public static final int ll_user_record=0x7f0b03d3;
		public static final int ll_verify=0x7f0b0158;
		public static final int ll_volume=0x7f0b04b7;
		public static final int ll_ye=0x7f0b038e;
		public static final int ll_zhuan=0x7f0b0385;
		public static final int lv_activitys=0x7f0b00ff;
		public static final int lv_billtitle=0x7f0b0056;
		public static final int lv_bread=0x7f0b0060;
		public static final int lv_creditcard_log_listview=0x7f0b0087;
		public static final int lv_creditcard_statiion_listview=0x7f0b007f;
		public static final int lv_gas_station=0x7f0b03fc;
		public static final int lv_gpn=0x7f0b01ba;
		public static final int lv_groupon_iv=0x7f0b039b;
		public static final int lv_history_data=0x7f0b03f9;
		public static final int lv_inspay_iv=0x7f0b039c;
		public static final int lv_items=0x7f0b0059;
		public static final int lv_key_word=0x7f0b03fd;
		public static final int lv_product_list=0x7f0b0044;
		public static final int lv_quick_pay_goods=0x7f0b01db;
		public static final int lv_sel_coupon=0x7f0b02cd;
		public static final int main_page_fl=0x7f0b0197;
		public final static int menu_comment =0x7f0b0009;
		public final static int menu_contribution =0x7f0b000a;
		public final static int menu_coupon =0x7f0b000b;
		public final static int menu_driver =0x7f0b000c;
		public final static int menu_favor =0x7f0b000d;
		public final static int menu_groupon =0x7f0b000e;
		public final static int menu_invite_friend =0x7f0b000f;
		public final static int menu_message =0x7f0b0010;
		public final static int menu_oillog=0x7f0b0011;
		public final static int menu_reimbursment =0x7f0b0012;
		public static final int message = 0x7f0b0314;
		public static final int mini=0x7f0b0028;
		public static final int my_groupon_order_pager=0x7f0b00a3;
		public static final int my_groupon_order_tabview=0x7f0b00a2;
		public static final int my_select_dialog_listview = 0x7f0b031d;
		public static final int my_tabview=0x7f0b0078;
		public static final int network_state_ll=0x7f0b02b7;
		public static final int nick_name=0x7f0b02b5;
		public static final int nnd_order=0x7f0b0109;
		public static final int none=0x7f0b001c;
		public static final int normal=0x7f0b001d;
		public static final int ntv_coupon_price=0x7f0b0345;
		public static final int offline_city=0x7f0b03b9;
		public static final int offline_default_city=0x7f0b0163;
		public static final int offline_delete_ib=0x7f0b03c2;
		public static final int offline_download_ib=0x7f0b03c0;
		public static final int offline_download_state=0x7f0b03bb;
		public static final int offline_fl_delete=0x7f0b03c1;
		public static final int offline_fl_download=0x7f0b03bf;
		public static final int offline_fl_pause=0x7f0b03bd;
		public static final int offline_other_lv=0x7f0b0164;
		public static final int offline_pause_ib=0x7f0b03be;
		public static final int offline_size=0x7f0b03bc;
		public static final int offline_state=0x7f0b03ba;
		public static final int one_ball=0x7f0b010f;
		public static final int open_circle=0x7f0b02df;
		public static final int open_line=0x7f0b02de;
		public static final int other_coupon_coupon_name = 0x7f0b03a4;
		public static final int other_coupon_coupon_price_unit = 0x7f0b03a2;
		public static final int other_coupon_gas_station_name=0x7f0b03a1;
		public static final int other_coupon_oil_type = 0x7f0b03a0;
		public static final int other_coupon_price = 0x7f0b03a3;
		public static final int pager=0x7f0b0429;
		public static final int parentPanel = 0x7f0b030b;
		public static final int pb_progress=0x7f0b0053;
		public static final int pcenterPanel = 0x7f0b030c;
		public static final int pip_personal_info_panel = 0x7f0b012d;
		public final static int plv_invoice_status =0x7f0b012e;
		public static final int pop_layout=0x7f0b022f;
		public static final int popwindow_address=0x7f0b03cc;
		public static final int price=0x7f0b014a;
		public static final int price_0=0x7f0b0275;
		public static final int price_93=0x7f0b0274;
		public static final int price_97=0x7f0b0273;
		public static final int price_98=0x7f0b0272;
		public static final int product_curr_price=0x7f0b03e2;
		public static final int product_img=0x7f0b03e0;
		public static final int product_name=0x7f0b03e1;
		public static final int product_orig_price=0x7f0b03e3;
		public static final int progressBar1 = 0x7f0b03e7;
		public static final int progress_bar_parent=0x7f0b046c;
		public static final int qizhipianyi=0x7f0b0116;
		public static final int quality_score=0x7f0b026b;
		public final static int quit =0x7f0b0013;
		public static final int radioGroup=0x7f0b0249;
		public static final int radio_btn_four=0x7f0b00dd;
		public static final int radio_btn_one=0x7f0b00da;
		public static final int radio_btn_three=0x7f0b00dc;
		public static final int radio_btn_two=0x7f0b00db;
		public static final int rb_after_request_submit=0x7f0b0293;
		public static final int rb_after_wecar_deal= 0x7f0b0295;
		public static final int rb_comment_result_score=0x7f0b0190;
		public static final int rb_payment_platform_deal=0x7f0b0296;
		public static final int rb_request_submit=0x7f0b0292;
		public static final int rb_score=0x7f0b018a;
		public static final int rb_score2=0x7f0b018b;
		public static final int rb_score3=0x7f0b018c;
		public static final int rb_wecar_deal= 0x7f0b0294;
		public static final int rb_weixin_rb=0x7f0b02c0;
		public static final int rb_zhifubao_rb=0x7f0b02bd;
		public static final int recommond_function=0x7f0b0413;
		public static final int refresh_btn = 0x7f0b03eb;
		public static final int refuelList=0x7f0b01a7;
		public static final int renminbi_symbol=0x7f0b034a;
		public static final int repair=0x7f0b014c;
		public final static int restart_preview =0x7f0b0014;
		public final static int return_scan_result =0x7f0b0015;
		public static final int rfab__content_label_list_icon_iv=0x7f0b03ee;
		public static final int rfab__content_label_list_label_tv=0x7f0b03ed;
		public static final int rfab__content_label_list_root_view=0x7f0b03ec;
		public static final int rfab__id_content_label_list_item_position=0x7f0b0016;
		public static final int rfab_content_text_tv=0x7f0b03ef;
		public static final int rightSpacer = 0x7f0b031c;
		public static final int rl_back=0x7f0b02c1;
		public static final int rl_background_img=0x7f0b03cd;
		public static final int rl_bill_title=0x7f0b01de;
		public static final int rl_bottom=0x7f0b022a;
		public static final int rl_bread=0x7f0b03d5;
		public static final int rl_bun_store_container=0x7f0b005a;
		public static final int rl_buttom_destination=0x7f0b03f0;
		public static final int rl_comment_result=0x7f0b018f;
		public static final int rl_comment_share=0x7f0b017b;
		public static final int rl_comp_title=0x7f0b02c5;
		public static final int rl_credit_card=0x7f0b0182;
		public static final int rl_default=0x7f0b02a3;
		public static final int rl_del=0x7f0b02c2;
		public static final int rl_detail_list=0x7f0b0175;
		public static final int rl_district=0x7f0b04a3;
		public static final int rl_front=0x7f0b02a6;
		public static final int rl_gas_station_images=0x7f0b00f9;
		public static final int rl_head=0x7f0b02d1;
		public static final int rl_left_first=0x7f0b020f;
		public static final int rl_list=0x7f0b0166;
		public static final int rl_listview=0x7f0b015d;
		public static final int rl_nothing=0x7f0b0160;
		public static final int rl_operation= 0x7f0b041b;
		public static final int rl_out=0x7f0b048d;
		public static final int rl_outter=0x7f0b02a2;
		public static final int rl_plus_minus=0x7f0b02a7;
		public static final int rl_point=0x7f0b02fc;
		public static final int rl_price=0x7f0b0399;
		public static final int rl_promotion_desc=0x7f0b02e6;
		public static final int rl_qp_detail=0x7f0b0039;
		public static final int rl_rate=0x7f0b0206;
		public static final int rl_realtime=0x7f0b019a;
		public static final int rl_realtime_ll_big=0x7f0b01a0;
		public static final int rl_realtime_ll_small=0x7f0b019f;
		public static final int rl_right_first=0x7f0b0216;
		public static final int rl_right_second=0x7f0b0213;
		public static final int rl_select_stations=0x7f0b01b5;
		public static final int rl_services_tel=0x7f0b0035;
		public static final int rl_services_wx=0x7f0b0037;
		public static final int rl_sound=0x7f0b02c3;
		public static final int rl_top=0x7f0b0232;
		public static final int rl_upload=0x7f0b0492;
		public static final int rl_userage=0x7f0b04a1;
		public static final int rl_usergender=0x7f0b049f;
		public static final int rl_userimage=0x7f0b049b;
		public static final int rl_username=0x7f0b049e;
		public static final int rl_weixin_rl=0x7f0b02be;
		public static final int rl_zhifubao_rl=0x7f0b02bb;
		public static final int rtn_anytime=0x7f0b010a;
		public static final int rtn_overdue=0x7f0b0291;
		public static final int save_0=0x7f0b027a;
		public static final int save_93=0x7f0b0279;
		public static final int save_97=0x7f0b0278;
		public static final int save_98=0x7f0b0277;
		public static final int scan_light=0x7f0b0071;
		public static final int scrollView = 0x7f0b0313;
		public static final int se_pe_le_btn1=0x7f0b0404;
		public static final int se_pe_le_btn2=0x7f0b0405;
		public static final int se_pe_le_btn3=0x7f0b0406;
		public static final int se_pe_le_btn4=0x7f0b0407;
		public static final int se_pe_le_btn5=0x7f0b0408;
		public static final int se_pe_le_finish=0x7f0b0409;
		public static final int search_road_btn_go = 0x7f0b0401;
		public static final int search_road_buttom_rl=0x7f0b03ff;
		public static final int search_text=0x7f0b0453;
		public static final int section=0x7f0b0451;
		public static final int sell_amount=0x7f0b03e4;
		public static final int sell_count=0x7f0b037b;
		public static final int service_score=0x7f0b026a;
		public static final int show_text_0=0x7f0b0271;
		public static final int show_text_93=0x7f0b0270;
		public static final int show_text_97=0x7f0b026f;
		public static final int show_text_98=0x7f0b026e;
		public static final int single_map_bottom_ll=0x7f0b01c5;
		public static final int six_ball=0x7f0b0115;
		public static final int sl_container=0x7f0b013c;
		public static final int slideBar=0x7f0b0455;
		public static final int spiner_ll=0x7f0b009d;
		public static final int spinner_level=0x7f0b009e;
		public static final int spinner_sort_type=0x7f0b009f;
		public static final int st_name=0x7f0b0263;
		public static final int station_detail_panel=0x7f0b01a6;
		public static final int station_name=0x7f0b0368;
		public static final int store=0x7f0b0148;
		public static final int sv_layout=0x7f0b0092;
		public static final int sv_title=0x7f0b03f7;
		public static final int switcher_bar=0x7f0b01aa;
		public static final int tabview_rl_four=0x7f0b0436;
		public static final int tabview_rl_one=0x7f0b042d;
		public static final int tabview_rl_three=0x7f0b0433;
		public static final int tabview_rl_two=0x7f0b0430;
		public static final int tabview_txt=0x7f0b0427;
		public static final int tabview_txt_four=0x7f0b0437;
		public static final int tabview_txt_one=0x7f0b042e;
		public static final int tabview_txt_three=0x7f0b0434;
		public static final int tabview_txt_two=0x7f0b0431;
		public final static int tag_first =0x7f0b0017;
		public final static int tag_second =0x7f0b0018;
		public static final int textView1 = 0x7f0b03e6;
		public static final int text_limit=0x7f0b009b;
		public static final int three_ball=0x7f0b0112;
		public static final int title=0x7f0b006a;
		public static final int titleDivider = 0x7f0b0311;
		public static final int title_template = 0x7f0b030e;
		public static final int topPanel = 0x7f0b030d;
		public static final int total_credit=0x7f0b0352;
		public static final int tv_activity=0x7f0b00fe;
		public static final int tv_apply_invoice_sum=0x7f0b02a0;
		public static final int tv_award=0x7f0b021a;
		public static final int tv_bill_save=0x7f0b0324;
		public static final int tv_bill_title=0x7f0b040b;
		public static final int tv_bill_title_tip=0x7f0b01df;
		public static final int tv_bread = 0x7f0b03d6;
		public static final int tv_bun=0x7f0b021b;
		public static final int tv_bun_num=0x7f0b0063;
		public static final int tv_bun_sum_txt=0x7f0b00ea;
		public static final int tv_buy_time=0x7f0b035f;
		public static final int tv_cancel=0x7f0b0103;
		public static final int tv_card_credit_desc=0x7f0b02d3;
		public static final int tv_card_credit_no=0x7f0b0082;
		public static final int tv_card_credit_total=0x7f0b0083;
		public static final int tv_card_desc=0x7f0b0353;
		public static final int tv_change=0x7f0b035e;
		public static final int tv_char_num=0x7f0b0225;
		public static final int tv_char_num_max=0x7f0b0226;
		public static final int tv_comment_result_content=0x7f0b0191;
		public static final int tv_comment_share=0x7f0b017d;
		public static final int tv_comment_text_count=0x7f0b018d;
		public static final int tv_coupon_area_limit=0x7f0b0340;
		public static final int tv_coupon_desc=0x7f0b0342;
		public static final int tv_coupon_id=0x7f0b0341;
		public static final int tv_coupon_name=0x7f0b01dd;
		public static final int tv_coupon_period_time=0x7f0b0343;
		public static final int tv_coupon_price=0x7f0b0046;
		public static final int tv_coupon_price_desc=0x7f0b0127;
		public static final int tv_coupon_valid_time=0x7f0b0344;
		public static final int tv_credit_add=0x7f0b0184;
		public static final int tv_credit_card=0x7f0b03d4;
		public static final int tv_credit_card_rule=0x7f0b0089;
		public static final int tv_credit_tip=0x7f0b0183;
		public static final int tv_credit_title=0x7f0b0178;
		public static final int tv_credit_total=0x7f0b0185;
		public static final int tv_creditcard_all_statiion=0x7f0b008b;
		public static final int tv_creditcard_log_more=0x7f0b0086;
		public static final int tv_current_credit=0x7f0b016e;
		public static final int tv_current_radius=0x7f0b01be;
		public static final int tv_deadline = 0x7f0b039e;
		public static final int tv_desc=0x7f0b032c;
		public static final int tv_desc_credit=0x7f0b016b;
		public static final int tv_didi=0x7f0b0096;
		public static final int tv_discount_price=0x7f0b01cd;
		public static final int tv_district=0x7f0b04a4;
		public static final int tv_email_bindig_state=0x7f0b013a;
		public static final int tv_error=0x7f0b01b6;
		public static final int tv_floating_label=0x7f0b0227;
		public static final int tv_function_text=0x7f0b02d8;
		public static final int tv_function_tip=0x7f0b02d9;
		public static final int tv_gas_station_name=0x7f0b003c;
		public static final int tv_good_name=0x7f0b02ac;
		public static final int tv_good_price=0x7f0b03cb;
		public static final int tv_goods_price=0x7f0b01cc;
		public static final int tv_got_title_credit=0x7f0b0168;
		public static final int tv_gpn_name=0x7f0b01d0;
		public static final int tv_group_order_rollback_name=0x7f0b00f4;
		public static final int tv_group_order_rollback_order_code=0x7f0b00f5;
		public static final int tv_group_order_rollback_pay_time=0x7f0b00f6;
		public static final int tv_group_order_rollback_payfee=0x7f0b00f7;
		public static final int tv_groupon_info=0x7f0b02e8;
		public static final int tv_groupon_pay_price=0x7f0b0171;
		public static final int tv_groupon_payfee_in_order_detail_model=0x7f0b00c6;
		public static final int tv_groupon_realpay_price=0x7f0b0173;
		public static final int tv_gun_number=0x7f0b0120;
		public static final int tv_have_no_more=0x7f0b022d;
		public static final int tv_head_image_desc=0x7f0b00fb;
		public static final int tv_hightLight=0x7f0b043a;
		public static final int tv_huo=0x7f0b0384;
		public static final int tv_info=0x7f0b0223;
		public static final int tv_init_text=0x7f0b0490;
		public static final int tv_init_tip=0x7f0b0491;
		public static final int tv_input_bill_title=0x7f0b01e0;
		public static final int tv_invalide_coupon=0x7f0b022e;
		public static final int tv_invite_code=0x7f0b0128;
		public static final int tv_invoice_date=0x7f0b03ad;
		public static final int tv_invoice_fail_reason=0x7f0b03ac;
		public static final int tv_invoice_state=0x7f0b03ab;
		public static final int tv_left_first=0x7f0b0211;
		public static final int tv_left_second=0x7f0b0212;
		public static final int tv_lv_coupon=0x7f0b037d;
		public static final int tv_lv_coupon_list_end_date=0x7f0b034d;
		public static final int tv_lv_coupon_list_name=0x7f0b034c;
		public static final int tv_lv_coupon_list_price=0x7f0b034b;
		public static final int tv_lv_coupon_list_sf=0x7f0b034f;
		public static final int tv_lv_coupon_list_used_desc=0x7f0b034e;
		public static final int tv_may_like_goods=0x7f0b01da;
		public static final int tv_name=0x7f0b031e;
		public static final int tv_name_credit=0x7f0b0081;
		public static final int tv_need_pay=0x7f0b01d8;
		public static final int tv_need_pay_pre=0x7f0b01d7;
		public static final int tv_nickname=0x7f0b03d0;
		public static final int tv_nodata=0x7f0b0062;
		public static final int tv_none=0x7f0b0058;
		public static final int tv_num=0x7f0b032b;
		public static final int tv_number=0x7f0b02aa;
		public static final int tv_nums=0x7f0b005f;
		public static final int tv_oil_gun_tip=0x7f0b011a;
		public static final int tv_oil_price=0x7f0b01cb;
		public static final int tv_oil_type=0x7f0b003e;
		public static final int tv_oil_type_cur_price=0x7f0b0042;
		public static final int tv_oil_type_lbracket=0x7f0b003f;
		public static final int tv_oil_type_orig_price=0x7f0b0040;
		public static final int tv_oil_type_rbracket=0x7f0b0041;
		public static final int tv_operator_name=0x7f0b0065;
		public static final int tv_order_date=0x7f0b004c;
		public static final int tv_order_price_down=0x7f0b00f2;
		public static final int tv_order_price_up=0x7f0b00f1;
		public static final int tv_order_time = 0x7f0b0323;
		public static final int tv_orig_price=0x7f0b02ad;
		public static final int tv_other_login = 0x7f0b041f;
		public static final int tv_password_security_high=0x7f0b0133;
		public static final int tv_password_security_low=0x7f0b0131;
		public static final int tv_password_security_mid=0x7f0b0132;
		public static final int tv_pay_money=0x7f0b0322;
		public static final int tv_pay_save=0x7f0b01d5;
		public static final int tv_pay_type=0x7f0b004a;
		public static final int tv_pay_used_time=0x7f0b0196;
		public static final int tv_payment_platform_deal=0x7f0b029b;
		public static final int tv_payment_platform_deal_desc=0x7f0b029d;
		public static final int tv_payment_platform_deal_time_desc=0x7f0b029c;
		public static final int tv_phone_bindig_state=0x7f0b0138;
		public static final int tv_phone_num=0x7f0b01b8;
		public static final int tv_phone_pay_save=0x7f0b01d6;
		public static final int tv_phone_tip=0x7f0b01b7;
		public static final int tv_pre=0x7f0b020a;
		public static final int tv_prod_cur_price=0x7f0b03c9;
		public static final int tv_prod_desc=0x7f0b03c5;
		public static final int tv_prod_lbracket=0x7f0b03c6;
		public static final int tv_prod_price=0x7f0b03c7;
		public static final int tv_prod_rbracket=0x7f0b03c8;
		public static final int tv_profession=0x7f0b04a6;
		public static final int tv_promotion=0x7f0b02e9;
		public static final int tv_prompt=0x7f0b01b9;
		public static final int tv_quick_pay_info=0x7f0b01d3;
		public static final int tv_quick_pay_money=0x7f0b01d4;
		public static final int tv_quickpay_tip=0x7f0b011d;
		public static final int tv_real_pay=0x7f0b0180;
		public static final int tv_real_pay_price=0x7f0b0047;
		public static final int tv_real_pay_price_save=0x7f0b0179;
		public static final int tv_real_pay_save=0x7f0b0181;
		public static final int tv_real_pay_tip=0x7f0b017f;
		public static final int tv_realpay_price=0x7f0b0174;
		public static final int tv_request_submit_time_desc=0x7f0b0298;
		public static final int tv_right_first=0x7f0b0218;
		public static final int tv_right_second=0x7f0b0215;
		public static final int tv_sao=0x7f0b038d;
		public static final int tv_scan_light=0x7f0b0072;
		public static final int tv_score=0x7f0b0209;
		public static final int tv_score_pre=0x7f0b0208;
		public static final int tv_sd_pic=0x7f0b0102;
		public static final int tv_search_addr=0x7f0b02e5;
		public static final int tv_search_address=0x7f0b03f6;
		public static final int tv_search_distance=0x7f0b03f5;
		public static final int tv_search_name=0x7f0b02e4;
		public static final int tv_see_detail=0x7f0b0193;
		public static final int tv_sel_again=0x7f0b011e;
		public static final int tv_sel_coupon_desc=0x7f0b02cc;
		public static final int tv_select=0x7f0b0073;
		public static final int tv_select_gpn=0x7f0b01d1;
		public static final int tv_service_close_reason=0x7f0b0067;
		public static final int tv_should_pay_price=0x7f0b016f;
		public static final int tv_signature=0x7f0b03d2;
		public static final int tv_single_weiche=0x7f0b04c5;
		public static final int tv_st_name=0x7f0b035d;
		public static final int tv_station_name=0x7f0b03aa;
		public static final int tv_submit_request=0x7f0b0297;
		public static final int tv_submit_time=0x7f0b0203;
	}
	public static final class drawable {
		public final static int umeng_update_btn_check_off_holo_light=0x7f020278;
		public final static int umeng_update_btn_check_off_pressed_holo_light=0x7f020279;
		public final static int umeng_update_btn_check_on_focused_holo_light=0x7f02027a;
		public final static int umeng_update_btn_check_on_holo_light=0x7f02027b;
		public final static int umeng_update_btn_check_on_pressed_holo_light=0x7f02027c;
		public final static int umeng_update_button_cancel_bg_focused=0x7f02027d;
		public final static int umeng_update_button_cancel_bg_normal=0x7f02027e;
		public final static int umeng_update_button_cancel_bg_selector=0x7f02027f;
		public final static int umeng_update_button_cancel_bg_tap=0x7f020280;
		public final static int umeng_update_button_check_selector=0x7f020281;
		public final static int umeng_update_button_close_bg_selector=0x7f020282;
		public final static int umeng_update_button_ok_bg_focused=0x7f020283;
		public final static int umeng_update_button_ok_bg_normal=0x7f020284;
		public final static int umeng_update_button_ok_bg_selector=0x7f020285;
		public final static int umeng_update_button_ok_bg_tap=0x7f020286;
		public final static int umeng_update_close_bg_normal=0x7f020287;
		public final static int umeng_update_close_bg_tap=0x7f020288;
		public final static int umeng_update_dialog_bg=0x7f020289;
		public final static int umeng_update_title_bg=0x7f02028a;
		public final static int umeng_update_wifi_disable=0x7f02028b;
	}
	public static final class dimen {
		public final static int actionbar_height=0x7f070001;
		public final static int activity_horizontal_margin=0x7f070000;
		public final static int activity_vertical_margin=0x7f070002;
		public final static int alphabet_size=0x7f070003;
		public final static int barbutton_width=0x7f070004;
		public final static int bottom_ellipsis_height=0x7f070005;
		public final static int bottom_text_size=0x7f070006;
		public final static int cardview_compat_inset_shadow=0x7f070007;
		public final static int cardview_default_elevation=0x7f070008;
		public final static int cardview_default_radius=0x7f070009;
		public final static int cardview_shadow_size=0x7f07000a;
		public final static int corners_border_size=0x7f07000b;
		public final static int corners_border_small=0x7f07000c;
		public final static int default_padding_bottom=0x7f07000d;
		public final static int default_padding_top=0x7f07000e;
		public final static int edittext_signin=0x7f07000f;
		public final static int eighth_horizontal_margin=0x7f070010;
		public final static int eighth_vertical_margin=0x7f070011;
		public final static int filter_opened_vertical_margin=0x7f070012;
		public final static int filter_width=0x7f070013;
		public final static int floating_label_text_size=0x7f070014;
		public final static int half_horizontal_margin=0x7f070015;
		public final static int half_vertical_margin=0x7f070016;
		public final static int huge_horizontal_margin=0x7f070017;
		public final static int huge_vertical_margin=0x7f070018;
		public final static int inner_components_spacing=0x7f070019;
		public final static int inner_padding_left=0x7f07001a;
		public final static int inner_padding_right=0x7f07001b;
		public final static int large_horizontal_margin=0x7f07001c;
		public final static int large_vertical_margin=0x7f07001d;
		public final static int layout_height_30dp=0x7f07001e;
		public final static int layout_height_large=0x7f07001f;
		public final static int layout_height_medium=0x7f070020;
		public final static int layout_height_micro=0x7f070021;
		public final static int layout_height_small=0x7f070022;
		public final static int layout_height_te=0x7f070023;
		public final static int layout_height_tiny=0x7f070024;
		public final static int layout_height_tiny_small=0x7f070025;
		public final static int layout_height_ts=0x7f070026;
		public final static int layout_height_xhuge=0x7f070027;
		public final static int layout_height_xlarge=0x7f070028;
		public final static int layout_height_xmicro=0x7f070029;
		public final static int layout_height_xxlarge=0x7f07002a;
		public final static int layout_height_xxmlarge=0x7f07002b;
		public final static int layout_height_xxxlarge=0x7f07002c;
		public final static int layout_height_xxxxlarge=0x7f07002d;
		public final static int layout_height_xxxxxlarge=0x7f07002e;
		public final static int layout_width_xlarge=0x7f07002f;
		public final static int layout_width_xxxxlarge=0x7f070030;
		public final static int llarge_horizontal_margin=0x7f070031;
		public final static int llarge_vertical_margin=0x7f070032;
		public final static int main_button_height=0x7f070033;
		public final static int map_pin_refuel_text_xoffset=0x7f070034;
		public final static int map_pin_refuel_text_xoffset_small=0x7f070035;
		public final static int map_pin_refuel_text_yoffset=0x7f070036;
		public final static int map_pin_refuel_text_yoffset_small=0x7f070037;
		public final static int map_pop_maxwidth=0x7f070038;
		public final static int map_pop_minheight=0x7f070039;
		public final static int map_pop_text_width=0x7f07003a;
		public final static int medium_horizontal_margin=0x7f07003b;
		public final static int medium_horizontal_ts=0x7f07003c;
		public final static int medium_large_horizontal_margin=0x7f07003d;
		public final static int medium_large_vertical_margin=0x7f07003e;
		public final static int medium_vertical_margin=0x7f07003f;
		public final static int medium_vertical_ts=0x7f070040;
		public final static int navigation_drawer_width=0x7f070041;
		public final static int notification_icon_width=0x7f070042;
		public final static int one_and_a_half_grid_unit=0x7f070043;
		public final static int person_info_4_invoice=0x7f070044;
		public final static int person_title_4_invoice=0x7f070045;
		public final static int prev_img_height=0x7f070046;
		public final static int prev_img_height_l=0x7f070047;
		public final static int prev_img_height_m=0x7f070048;
		public final static int prev_img_height_n=0x7f070049;
		public final static int prev_img_height_s=0x7f07004a;
		public final static int prev_img_height_small=0x7f07004b;
		public final static int prev_img_height_st=0x7f07004c;
		public final static int prev_img_height_t=0x7f07004d;
		public final static int prev_img_height_tiny=0x7f07004e;
		public final static int prev_img_height_xxxl=0x7f07004f;
		public final static int prev_img_height_xxxxl=0x7f070050;
		public final static int prev_img_width=0x7f070051;
		public final static int prev_img_width_l=0x7f070052;
		public final static int prev_img_width_m=0x7f070053;
		public final static int prev_img_width_n=0x7f070054;
		public final static int prev_img_width_s=0x7f070055;
		public final static int prev_img_width_small=0x7f070056;
		public final static int prev_img_width_small_ss=0x7f070057;
		public final static int prev_img_width_st=0x7f070058;
		public final static int prev_img_width_t=0x7f070059;
		public final static int prev_img_width_tiny=0x7f07005a;
		public final static int prev_img_width_xxxl=0x7f07005b;
		public final static int prev_img_width_xxxxl=0x7f07005c;
		public final static int quarter_horizontal_margin=0x7f07005d;
		public final static int quarter_vertical_margin=0x7f07005e;
		public final static int quickpay_share_pop_height=0x7f07005f;
		public final static int quickpay_share_pop_width=0x7f070060;
		public final static int realtime_opened_vertical_margin=0x7f070061;
		public final static int refuel_voice_layout_hight=0x7f070062;
		public final static int refuel_voice_switch_width=0x7f070063;
		public final static int search_list_text_xoffset=0x7f070064;
		public final static int search_list_text_xxoffset=0x7f070065;
		public final static int search_list_text_yoffset=0x7f070066;
		public final static int search_list_text_yyoffset=0x7f070067;
		public final static int shadow_width=0x7f070068;
		public final static int slidingmenu_offset=0x7f070069;
		public final static int slidingmenu_width=0x7f07006a;
		public final static int small_horizontal_margin=0x7f07006b;
		public final static int small_vertical_margin=0x7f07006c;
		public final static int station_map_border_siz_b=0x7f07006d;
		public final static int station_map_border_size=0x7f07006e;
		public final static int station_panel_title_height=0x7f07006f;
		public final static int statusbar_height=0x7f070070;
		public final static int switcherbar_height=0x7f070071;
		public final static int textSize_Large=0x7f070072;
		public final static int textSize_MS=0x7f070073;
		public final static int textSize_Medium=0x7f070074;
		public final static int textSize_Medium_Large=0x7f070075;
		public final static int textSize_Small=0x7f070076;
		public final static int textSize_Small_Medium=0x7f070077;
		public final static int textSize_Small_SM=0x7f070078;
		public final static int textSize_tw=0x7f070079;
		public final static int textSize_xLarge=0x7f07007a;
		public final static int textSize_xxLarge=0x7f07007b;
		public final static int textSize_xxxLarge=0x7f07007c;
		public final static int three_grid_unit=0x7f07007d;
		public final static int title_shadow_height=0x7f07007e;
		public final static int titlebar_button_height=0x7f07007f;
		public final static int titlebar_button_width=0x7f070080;
		public final static int txt_size_l=0x7f070081;
		public final static int txt_size_m=0x7f070082;
		public final static int txt_size_s=0x7f070083;
		public final static int txt_size_sm=0x7f070084;
		public final static int txt_size_xl=0x7f070085;
		public final static int txt_size_xml=0x7f070086;
		public final static int txt_size_xxl=0x7f070087;
		public final static int umeng_socialize_pad_window_height=0x7f070088;
		public final static int umeng_socialize_pad_window_width=0x7f070089;
		public final static int voice_result_volume_maxheight=0x7f07008a;
		public final static int voice_result_volume_maxwidth=0x7f07008b;
		public final static int xhuge_horizontal_margin=0x7f07008c;
		public final static int xhuge_vertical_margin=0x7f07008d;
		public final static int xlarge_horizontal_margin=0x7f07008e;
		public final static int xlarge_vertical_margin=0x7f07008f;
		public final static int xxlarge_horizontal_margin=0x7f070090;
		public final static int xxlarge_vertical_margin=0x7f070091;
		public final static int xxlarge_vertical_margin_se=0x7f070092;
		public final static int xxmlarge_horizontal_margin=0x7f070093;
		public final static int xxmlarge_vertical_margin=0x7f070094;
		public final static int xxmmlarge_horizontal_margin=0x7f070095;
		public final static int xxmmlarge_vertical_margin=0x7f070096;
		public final static int xxxlarge_horizontal_margin=0x7f070097;
		public final static int xxxlarge_vertical_margin=0x7f070098;
		public final static int xxxxlarge_horizontal_margin=0x7f070099;
		public final static int xxxxlarge_vertical_margin=0x7f07009a;
		public final static int xxxxxlarge_horizontal_margin=0x7f07009b;
		public final static int xxxxxlarge_vertical_margin=0x7f07009c;
	}
	public static final class color {
		public final static int ab__gray_light=0x7f0a0000;
		public final static int actionbar_bg=0x7f0a0001;
		public final static int bg_pager2=0x7f0a0002;
		public final static int bg_pager3=0x7f0a0003;
		public final static int bg_pager4=0x7f0a0004;
		public final static int black=0x7f0a0005;
		public final static int blue=0x7f0a0006;
		public final static int blue_green=0x7f0a0007;
		public final static int brown_t=0x7f0a0008;
		public final static int cardview_dark_background=0x7f0a0009;
		public final static int cardview_light_background=0x7f0a000a;
		public final static int cardview_shadow_end_color=0x7f0a000b;
		public final static int cardview_shadow_start_color=0x7f0a000c;
		public final static int cicle_green=0x7f0a000d;
		public final static int cicle_red=0x7f0a000e;
		public final static int cicle_yellow=0x7f0a000f;
		public final static int color_invoice_num_bg=0x7f0a0010;
		public final static int color_invoice_state_fail=0x7f0a0011;
		public final static int coupon_bg_green=0x7f0a0012;
		public final static int coupon_bg_light_blue=0x7f0a0013;
		public final static int coupon_bg_orange=0x7f0a0014;
		public final static int coupon_bg_red=0x7f0a0015;
		public final static int darkblue=0x7f0a0016;
		public final static int darkdkgray=0x7f0a0017;
		public final static int darkgray=0x7f0a0018;
		public final static int ddkgray=0x7f0a0019;
		public final static int deep_gray=0x7f0a001a;
		public final static int dkblue=0x7f0a001b;
		public final static int dkgray=0x7f0a001c;
		public final static int evl_red=0x7f0a001d;
		public final static int gold=0x7f0a001e;
		public final static int gray=0x7f0a001f;
		public final static int grayblue=0x7f0a0020;
		public final static int green_dark=0x7f0a0021;
		public final static int green_light=0x7f0a0022;
		public final static int green_main=0x7f0a0023;
		public final static int green_main_pressed=0x7f0a0024;
		public final static int green_normal=0x7f0a0025;
		public final static int gui_page_bg=0x7f0a0026;
		public final static int guide_page_blue=0x7f0a0027;
		public final static int guide_page_yellow=0x7f0a0028;
		public final static int ldgrap=0x7f0a0029;
		public final static int ldkgray=0x7f0a002a;
		public final static int lg_green=0x7f0a002b;
		public final static int light_blue=0x7f0a002c;
		public final static int light_green=0x7f0a002d;
		public final static int light_red=0x7f0a002e;
		public final static int light_yellow=0x7f0a002f;
		public final static int lightblue=0x7f0a0030;
		public final static int lightblue_t=0x7f0a0031;
		public final static int lightgray=0x7f0a0032;
		public final static int lightgray_t=0x7f0a0033;
		public final static int lightgray_tt=0x7f0a0034;
		public final static int lightgraywhite=0x7f0a0035;
		public final static int lightltgray=0x7f0a0036;
		public final static int lightyellow=0x7f0a0037;
		public final static int lsgray=0x7f0a0038;
		public final static int ltgray=0x7f0a0039;
		public final static int ltred=0x7f0a003a;
		public final static int main_bg=0x7f0a003b;
		public final static int main_bg2=0x7f0a003c;
		public final static int main_blue=0x7f0a003d;
		public final static int main_brown=0x7f0a003e;
		public final static int main_brown_t=0x7f0a003f;
		public final static int main_color=0x7f0a0040;
		public final static int menu_green_1=0x7f0a0041;
		public final static int menu_green_2=0x7f0a0042;
		public final static int menu_green_3=0x7f0a0043;
		public final static int orange_light=0x7f0a0044;
		public final static int picker_bg=0x7f0a0045;
		public final static int picker_val=0x7f0a0046;
		public final static int pink=0x7f0a0047;
		public final static int red_main=0x7f0a0048;
		public final static int red_main_pressed=0x7f0a0049;
		public final static int rfab__color_background_normal=0x7f0a004a;
		public final static int rfab__color_background_pressed=0x7f0a004b;
		public final static int rfab__color_frame=0x7f0a004c;
		public final static int rfab__color_shadow=0x7f0a004d;
		public final static int rfab__color_text_label_item=0x7f0a004e;
		public final static int standar_divider_gray=0x7f0a004f;
		public final static int tab_bar=0x7f0a0050;
		public final static int transparent=0x7f0a0051;
		public final static int transparent_black=0x7f0a0052;
		public final static int transparent_half=0x7f0a0053;
		public final static int transparent_semi_b=0x7f0a0054;
		public final static int transparent_semi_es=0x7f0a0055;
		public final static int transparent_semi_ft=0x7f0a0056;
		public final static int transparent_semi_ot=0x7f0a0057;
		public final static int transparent_semi_ts=0x7f0a0058;
		public final static int transparent_semi_w=0x7f0a0059;
		public final static int transparent_semi_ww=0x7f0a005a;
		public final static int transparent_white_ft=0x7f0a005b;
		public final static int umeng_socialize_color_group=0x7f0a005c;
		public final static int umeng_socialize_comments_bg=0x7f0a005d;
		public final static int umeng_socialize_divider=0x7f0a005e;
		public final static int umeng_socialize_edit_bg=0x7f0a005f;
		public final static int umeng_socialize_grid_divider_line=0x7f0a0060;
		public final static int umeng_socialize_list_item_bgcolor=0x7f0a0061;
		public final static int umeng_socialize_list_item_textcolor=0x7f0a0062;
		public final static int umeng_socialize_text_friends_list=0x7f0a0063;
		public final static int umeng_socialize_text_share_content=0x7f0a0064;
		public final static int umeng_socialize_text_time=0x7f0a0065;
		public final static int umeng_socialize_text_title=0x7f0a0066;
		public final static int umeng_socialize_text_ucenter=0x7f0a0067;
		public final static int umeng_socialize_ucenter_bg=0x7f0a0068;
		public final static int white=0x7f0a0069;
	}
	public static final class attr {
		public final static int alphaFactor=0x7f010049;
		public final static int arrowTint=0x7f010037;
		public final static int cardBackgroundColor=0x7f010000;
		public final static int cardCornerRadius=0x7f010001;
		public final static int cardElevation=0x7f010002;
		public final static int cardMaxElevation=0x7f010003;
		public final static int cardPreventCornerOverlap=0x7f010005;
		public final static int cardUseCompatPadding=0x7f010004;
		public final static int contentPadding=0x7f010006;
		public final static int contentPaddingBottom=0x7f01000a;
		public final static int contentPaddingLeft=0x7f010007;
		public final static int contentPaddingRight=0x7f010008;
		public final static int contentPaddingTop=0x7f010009;
		public final static int cpb_init_img_src=0x7f010017;
		public final static int cpb_init_text=0x7f010015;
		public final static int cpb_init_tip=0x7f010016;
		public final static int edit_type=0x7f010032;
		public final static int enableHightLight=0x7f010051;
		public final static int filterAlphaVector=0x7f010013;
		public final static int filterBlueVector=0x7f010012;
		public final static int filterBrightnessVector=0x7f010014;
		public final static int filterGreenVector=0x7f010011;
		public final static int filterRedVector=0x7f010010;
		public final static int hideArrow=0x7f010038;
		public final static int hightLightColor=0x7f010052;
		public final static int hightLightText=0x7f010053;
		public final static int hint=0x7f010031;
		public final static int hover=0x7f01004a;
		public final static int init_ll_background=0x7f010058;
		public final static int init_text=0x7f010054;
		public final static int init_text_color=0x7f010055;
		public final static int init_tip=0x7f010056;
		public final static int init_tip_color=0x7f010057;
		public final static int insideColor=0x7f01004f;
		public final static int insideHeight=0x7f01004c;
		public final static int itemRadius=0x7f01004e;
		public final static int ll_control_show=0x7f01005f;
		public final static int mat_autoValidate=0x7f010028;
		public final static int mat_baseColor=0x7f01001c;
		public final static int mat_bottomLineAlwaysShown=0x7f010027;
		public final static int mat_bottomTextSize=0x7f010029;
		public final static int mat_clearButton=0x7f010021;
		public final static int mat_errorColor=0x7f01001e;
		public final static int mat_floatingLabel=0x7f010022;
		public final static int mat_floatingLabelAlwaysShown=0x7f010026;
		public final static int mat_floatingLabelText=0x7f010023;
		public final static int mat_floatingLabelTextColor=0x7f010025;
		public final static int mat_floatingLabelTextSize=0x7f010024;
		public final static int mat_focusable=0x7f01002f;
		public final static int mat_hint=0x7f010019;
		public final static int mat_iconPromptSuffix=0x7f01002c;
		public final static int mat_iconSuffix=0x7f01002d;
		public final static int mat_inputType=0x7f010030;
		public final static int mat_maxCharacters=0x7f01001f;
		public final static int mat_primaryColor=0x7f01001d;
		public final static int mat_showMaxCharacters=0x7f010020;
		public final static int mat_shownIconSuffix=0x7f01002e;
		public final static int mat_singleLine=0x7f01001a;
		public final static int mat_text=0x7f010018;
		public final static int mat_textColor=0x7f01002a;
		public final static int mat_textColorHint=0x7f01002b;
		public final static int mat_textSize=0x7f01001b;
		public final static int max_char=0x7f010033;
		public final static int numOfItems=0x7f01004b;
		public final static int outsideColor=0x7f010050;
		public final static int outsideHeight=0x7f01004d;
		public final static int rfab_color_normal=0x7f01003f;
		public final static int rfab_color_pressed=0x7f010040;
		public final static int rfab_drawable=0x7f01003b;
		public final static int rfab_identification_code=0x7f010045;
		public final static int rfab_shadow_color=0x7f010042;
		public final static int rfab_shadow_dx=0x7f010043;
		public final static int rfab_shadow_dy=0x7f010044;
		public final static int rfab_shadow_radius=0x7f010041;
		public final static int rfab_size=0x7f01003a;
		public final static int rfab_text=0x7f01003c;
		public final static int rfab_textColor=0x7f01003e;
		public final static int rfab_textSize=0x7f01003d;
		public final static int rfal_frame_alpha=0x7f010047;
		public final static int rfal_frame_color=0x7f010046;
		public final static int rippleColor=0x7f010048;
		public final static int selected_item_res=0x7f01000e;
		public final static int shadowEndColor=0x7f01000c;
		public final static int shadowSize=0x7f01000d;
		public final static int shadowStartColor=0x7f01000b;
		public final static int show_retake_img=0x7f01005e;
		public final static int src_fail_img=0x7f01005b;
		public final static int src_fail_img_size=0x7f01005c;
		public final static int src_init_img=0x7f010059;
		public final static int src_init_img_size=0x7f01005a;
		public final static int src_left_first=0x7f010064;
		public final static int src_pre=0x7f010034;
		public final static int src_right_first=0x7f010065;
		public final static int src_right_second=0x7f010066;
		public final static int src_uploading_img=0x7f01005d;
		public final static int text=0x7f010039;
		public final static int text_left_first=0x7f010060;
		public final static int text_left_second=0x7f010061;
		public final static int text_pre=0x7f010035;
		public final static int text_right_first=0x7f010062;
		public final static int text_right_second=0x7f010063;
		public final static int un_selected_item_res=0x7f01000f;
		public final static int visibility_left_first=0x7f010067;
		public final static int visibility_left_second=0x7f010068;
		public final static int visibility_pre=0x7f010036;
		public final static int visibility_right_first=0x7f010069;
		public final static int visibility_right_second=0x7f01006a;
	}
	public static final class array {
		public final static int busy_status=0x7f090000;
		public final static int car_displacement=0x7f090001;
		public final static int car_miles=0x7f090002;
		public final static int car_year=0x7f090003;
		public final static int city_names=0x7f090004;
		public final static int comments_default=0x7f090005;
		public final static int day_of_week=0x7f090006;
		public final static int maintenance_type=0x7f090007;
		public final static int merchant_type=0x7f090008;
		public final static int petrol_level=0x7f090009;
		public final static int profession=0x7f09000a;
		public final static int sex=0x7f09000b;
		public final static int share=0x7f09000c;
		public final static int sort_type_gas=0x7f09000d;
		public final static int sort_type_gas_p=0x7f09000e;
		public final static int sort_type_p=0x7f09000f;
	}
	public static final class anim {
		public final static int activity_enter=0x7f040000;
		public final static int activity_exit=0x7f040001;
		public final static int fade_in=0x7f040002;
		public final static int head_in=0x7f040003;
		public final static int head_in2=0x7f040004;
		public final static int head_out=0x7f040005;
		public final static int head_out2=0x7f040006;
		public final static int push_down_in=0x7f040007;
		public final static int push_down_out=0x7f040008;
		public final static int push_up_in=0x7f040009;
		public final static int push_up_out=0x7f04000a;
		public final static int slide_bottom_in=0x7f04000b;
		public final static int slide_left_in=0x7f04000c;
		public final static int slide_left_out=0x7f04000d;
		public final static int slide_right_in=0x7f04000e;
		public final static int slide_right_out=0x7f04000f;
		public final static int slide_top_out=0x7f040010;
		public final static int translate_from_buttom_in=0x7f040011;
		public final static int translate_from_buttom_out=0x7f040012;
		public final static int umeng_socialize_fade_in=0x7f040013;
		public final static int umeng_socialize_fade_out=0x7f040014;
		public final static int umeng_socialize_shareboard_animation_in=0x7f040015;
		public final static int umeng_socialize_shareboard_animation_out=0x7f040016;
		public final static int umeng_socialize_slide_in_from_bottom=0x7f040017;
		public final static int umeng_socialize_slide_out_from_bottom=0x7f040018;
	}
}
