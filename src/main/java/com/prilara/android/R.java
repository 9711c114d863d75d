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
    }
}
