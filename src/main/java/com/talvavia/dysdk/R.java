package com.talvavia.dysdk;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int appsflyer_backup_rules = 2131099648;
        public static final int shunbdy_sdk_file_path = 2131099649;
    }

    public static final class style {
        private style() {
        }

        public static final int shunbdy_sdk_activity_dialog = 2131362180;
        public static final int shunbdy_sdk_anim_activity_dialog = 2131362181;
        public static final int shunbdy_sdk_dialog_common = 2131362182;
    }

    public static final class string {
        private string() {
        }

        public static final int shunbdy_sdk_btn_exit_continue_game = 2131230810;
        public static final int shunbdy_sdk_btn_exit_quit_game = 2131230811;
        public static final int shunbdy_sdk_btn_reg_phone_get_smscode = 2131230812;
        public static final int shunbdy_sdk_btn_switch_account = 2131230813;
        public static final int shunbdy_sdk_btn_switch_account_enter_game = 2131230814;
        public static final int shunbdy_sdk_btn_user_login = 2131230815;
        public static final int shunbdy_sdk_btn_user_login_one_reg = 2131230816;
        public static final int shunbdy_sdk_btn_user_login_phone_reg = 2131230817;
        public static final int shunbdy_sdk_btn_user_login_reg = 2131230818;
        public static final int shunbdy_sdk_btn_user_reg_phone = 2131230819;
        public static final int shunbdy_sdk_capture_btn_album = 2131230820;
        public static final int shunbdy_sdk_capture_btn_camera_permission = 2131230821;
        public static final int shunbdy_sdk_capture_text1 = 2131230822;
        public static final int shunbdy_sdk_capture_title = 2131230823;
        public static final int shunbdy_sdk_decode_bitmap_fail = 2131230824;
        public static final int shunbdy_sdk_decode_fail = 2131230825;
        public static final int shunbdy_sdk_decodeing = 2131230826;
        public static final int shunbdy_sdk_getback_psw_title = 2131230827;
        public static final int shunbdy_sdk_hint_findpsw_account = 2131230828;
        public static final int shunbdy_sdk_hint_findpsw_bind_email_or_phone = 2131230829;
        public static final int shunbdy_sdk_hint_findpsw_confirm_psw = 2131230830;
        public static final int shunbdy_sdk_hint_findpsw_email = 2131230831;
        public static final int shunbdy_sdk_hint_findpsw_opt_tips = 2131230832;
        public static final int shunbdy_sdk_hint_getback_psw_psw = 2131230833;
        public static final int shunbdy_sdk_hint_getback_psw_username = 2131230834;
        public static final int shunbdy_sdk_hint_reg_phone_email = 2131230835;
        public static final int shunbdy_sdk_hint_reg_phone_password = 2131230836;
        public static final int shunbdy_sdk_hint_reg_phone_re_password = 2131230837;
        public static final int shunbdy_sdk_hint_reg_phone_right_imgcode = 2131230838;
        public static final int shunbdy_sdk_hint_reg_phone_right_smscode = 2131230839;
        public static final int shunbdy_sdk_hint_user_login_password = 2131230840;
        public static final int shunbdy_sdk_hint_user_login_username = 2131230841;
        public static final int shunbdy_sdk_login_btn_reg = 2131230842;
        public static final int shunbdy_sdk_login_title = 2131230843;
        public static final int shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 2131230844;
        public static final int shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 2131230845;
        public static final int shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ERROR = 2131230846;
        public static final int shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_FEATURE_NOT_SUPPORTED = 2131230847;
        public static final int shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 2131230848;
        public static final int shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 2131230849;
        public static final int shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 2131230850;
        public static final int shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_OK = 2131230851;
        public static final int shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_SERVICE_DISCONNECTED = 2131230852;
        public static final int shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2131230853;
        public static final int shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_USER_CANCELED = 2131230854;
        public static final int shunbdy_sdk_msg_dialog_reg_email = 2131230855;
        public static final int shunbdy_sdk_msg_email_error = 2131230856;
        public static final int shunbdy_sdk_msg_empty_content = 2131230857;
        public static final int shunbdy_sdk_msg_empty_password = 2131230858;
        public static final int shunbdy_sdk_msg_empty_phone_number = 2131230859;
        public static final int shunbdy_sdk_msg_empty_verifycode_image = 2131230860;
        public static final int shunbdy_sdk_msg_empty_verifycode_sms = 2131230861;
        public static final int shunbdy_sdk_msg_exception = 2131230862;
        public static final int shunbdy_sdk_msg_fail_get_data = 2131230863;
        public static final int shunbdy_sdk_msg_fail_invite = 2131230864;
        public static final int shunbdy_sdk_msg_fail_invite_cancel = 2131230865;
        public static final int shunbdy_sdk_msg_fail_invite_exception = 2131230866;
        public static final int shunbdy_sdk_msg_fail_load_image = 2131230867;
        public static final int shunbdy_sdk_msg_fail_login = 2131230868;
        public static final int shunbdy_sdk_msg_fail_login_cancel = 2131230869;
        public static final int shunbdy_sdk_msg_fail_login_exception = 2131230870;
        public static final int shunbdy_sdk_msg_fail_modify = 2131230871;
        public static final int shunbdy_sdk_msg_fail_modify_exception = 2131230872;
        public static final int shunbdy_sdk_msg_fail_pay = 2131230873;
        public static final int shunbdy_sdk_msg_fail_pay_cancel = 2131230874;
        public static final int shunbdy_sdk_msg_fail_pay_exception = 2131230875;
        public static final int shunbdy_sdk_msg_fail_read_config_exception = 2131230876;
        public static final int shunbdy_sdk_msg_fail_reg = 2131230877;
        public static final int shunbdy_sdk_msg_fail_reg_exception = 2131230878;
        public static final int shunbdy_sdk_msg_fail_share = 2131230879;
        public static final int shunbdy_sdk_msg_fail_share_cancel = 2131230880;
        public static final int shunbdy_sdk_msg_fail_share_exception = 2131230881;
        public static final int shunbdy_sdk_msg_file_not_exist = 2131230882;
        public static final int shunbdy_sdk_msg_get_again = 2131230883;
        public static final int shunbdy_sdk_msg_get_verifycode = 2131230884;
        public static final int shunbdy_sdk_msg_get_verifycode_sms_again = 2131230885;
        public static final int shunbdy_sdk_msg_getback_psw_modifying = 2131230886;
        public static final int shunbdy_sdk_msg_google_pay_support_not = 2131230887;
        public static final int shunbdy_sdk_msg_invite_friend_num = 2131230888;
        public static final int shunbdy_sdk_msg_json_exception = 2131230889;
        public static final int shunbdy_sdk_msg_loading = 2131230890;
        public static final int shunbdy_sdk_msg_loading2 = 2131230891;
        public static final int shunbdy_sdk_msg_login_password_null = 2131230892;
        public static final int shunbdy_sdk_msg_login_username_null = 2131230893;
        public static final int shunbdy_sdk_msg_logining = 2131230894;
        public static final int shunbdy_sdk_msg_logout_cancel = 2131230895;
        public static final int shunbdy_sdk_msg_logout_fail = 2131230896;
        public static final int shunbdy_sdk_msg_logout_succ = 2131230897;
        public static final int shunbdy_sdk_msg_pay3_buy_support_not_product = 2131230898;
        public static final int shunbdy_sdk_msg_pay3_empty_product_id = 2131230899;
        public static final int shunbdy_sdk_msg_pay3_empty_product_list = 2131230900;
        public static final int shunbdy_sdk_msg_pay3_fail_connect_pay_service = 2131230901;
        public static final int shunbdy_sdk_msg_pay3_fail_consume_product = 2131230902;
        public static final int shunbdy_sdk_msg_pay3_item_type_error = 2131230903;
        public static final int shunbdy_sdk_msg_pay3_server_null = 2131230904;
        public static final int shunbdy_sdk_msg_pay3_service_connecting = 2131230905;
        public static final int shunbdy_sdk_msg_processing = 2131230906;
        public static final int shunbdy_sdk_msg_reg_phone_get_imgcode = 2131230907;
        public static final int shunbdy_sdk_msg_reg_phone_password_not_the_same = 2131230908;
        public static final int shunbdy_sdk_msg_reging = 2131230909;
        public static final int shunbdy_sdk_msg_request_permission_desc = 2131230910;
        public static final int shunbdy_sdk_msg_request_permission_desc_camera = 2131230911;
        public static final int shunbdy_sdk_msg_request_permission_desc_external_storage = 2131230912;
        public static final int shunbdy_sdk_msg_request_permission_desc_float = 2131230913;
        public static final int shunbdy_sdk_msg_request_permission_fail = 2131230914;
        public static final int shunbdy_sdk_msg_request_permission_fail2 = 2131230915;
        public static final int shunbdy_sdk_msg_screenshot = 2131230916;
        public static final int shunbdy_sdk_msg_screenshot_fail = 2131230917;
        public static final int shunbdy_sdk_msg_screenshot_ok = 2131230918;
        public static final int shunbdy_sdk_msg_share_support_not = 2131230919;
        public static final int shunbdy_sdk_msg_succ_invite = 2131230920;
        public static final int shunbdy_sdk_msg_succ_modify = 2131230921;
        public static final int shunbdy_sdk_msg_succ_pay = 2131230922;
        public static final int shunbdy_sdk_msg_succ_share = 2131230923;
        public static final int shunbdy_sdk_msg_verifycode_sms_error = 2131230924;
        public static final int shunbdy_sdk_pay_title = 2131230925;
        public static final int shunbdy_sdk_reg_phone_title = 2131230926;
        public static final int shunbdy_sdk_share_giftpackage_2_share_txt_2 = 2131230927;
        public static final int shunbdy_sdk_share_giftpackage_btn_invite = 2131230928;
        public static final int shunbdy_sdk_share_giftpackage_btn_sended = 2131230929;
        public static final int shunbdy_sdk_share_giftpackage_invite_msg_1 = 2131230930;
        public static final int shunbdy_sdk_share_giftpackage_title_1 = 2131230931;
        public static final int shunbdy_sdk_share_giftpackage_title_2 = 2131230932;
        public static final int shunbdy_sdk_share_giftpackage_title_3 = 2131230933;
        public static final int shunbdy_sdk_share_msg_remark = 2131230934;
        public static final int shunbdy_sdk_share_msg_share_now = 2131230935;
        public static final int shunbdy_sdk_tips_agree = 2131230936;
        public static final int shunbdy_sdk_tips_back = 2131230937;
        public static final int shunbdy_sdk_tips_cancel = 2131230938;
        public static final int shunbdy_sdk_tips_enter_email = 2131230939;
        public static final int shunbdy_sdk_tips_exit = 2131230940;
        public static final int shunbdy_sdk_tips_exit_cancel = 2131230941;
        public static final int shunbdy_sdk_tips_exit_ok = 2131230942;
        public static final int shunbdy_sdk_tips_findpsw_btn_complete = 2131230943;
        public static final int shunbdy_sdk_tips_findpsw_btn_next = 2131230944;
        public static final int shunbdy_sdk_tips_findpsw_btn_verify = 2131230945;
        public static final int shunbdy_sdk_tips_findpsw_input_right_email_or_phone = 2131230946;
        public static final int shunbdy_sdk_tips_findpsw_input_verify_code = 2131230947;
        public static final int shunbdy_sdk_tips_findpsw_step_1 = 2131230948;
        public static final int shunbdy_sdk_tips_findpsw_step_2 = 2131230949;
        public static final int shunbdy_sdk_tips_findpsw_step_3 = 2131230950;
        public static final int shunbdy_sdk_tips_http_connect_server_not = 2131230951;
        public static final int shunbdy_sdk_tips_http_connect_time_out = 2131230952;
        public static final int shunbdy_sdk_tips_initing = 2131230953;
        public static final int shunbdy_sdk_tips_login_error_psw = 2131230954;
        public static final int shunbdy_sdk_tips_login_error_username_not_exist = 2131230955;
        public static final int shunbdy_sdk_tips_login_getback_psw = 2131230956;
        public static final int shunbdy_sdk_tips_login_visitor = 2131230957;
        public static final int shunbdy_sdk_tips_login_way_select = 2131230958;
        public static final int shunbdy_sdk_tips_login_way_select2 = 2131230959;
        public static final int shunbdy_sdk_tips_not_upload_roledata = 2131230960;
        public static final int shunbdy_sdk_tips_ok = 2131230961;
        public static final int shunbdy_sdk_tips_onereg_account_name = 2131230962;
        public static final int shunbdy_sdk_tips_onereg_password = 2131230963;
        public static final int shunbdy_sdk_tips_payway_bottom = 2131230964;
        public static final int shunbdy_sdk_tips_payway_bottom_1 = 2131230965;
        public static final int shunbdy_sdk_tips_payway_select = 2131230966;
        public static final int shunbdy_sdk_tips_reg_and = 2131230967;
        public static final int shunbdy_sdk_tips_reg_rightnow = 2131230968;
        public static final int shunbdy_sdk_tips_request_permission_get = 2131230969;
        public static final int shunbdy_sdk_tips_save_image_ok = 2131230970;
        public static final int shunbdy_sdk_tips_secret_policy = 2131230971;
        public static final int shunbdy_sdk_tips_secret_policy_or_term_not_choice = 2131230972;
        public static final int shunbdy_sdk_tips_share_1_btn_comment1 = 2131230973;
        public static final int shunbdy_sdk_tips_share_1_btn_comment1_ok = 2131230974;
        public static final int shunbdy_sdk_tips_share_1_comment_ok2 = 2131230975;
        public static final int shunbdy_sdk_tips_term = 2131230976;
        public static final int shunbdy_sdk_tips_title_exit = 2131230977;
        public static final int shunbdy_sdk_tips_title_login = 2131230978;
        public static final int shunbdy_sdk_tips_update = 2131230979;
        public static final int shunbdy_sdk_tips_verfify_cer_fail = 2131230980;
        public static final int shunbdy_sdk_tips_verfify_cer_fail_continue = 2131230981;
        public static final int shunbdy_sdk_title_tip = 2131230982;
        public static final int shunbdy_sdk_tv_user_login_auto = 2131230983;
        public static final int shunbdy_sdk_tv_user_login_find_psw = 2131230984;
        public static final int shunbdy_sdk_tv_user_login_remind_psw = 2131230985;
    }

    public static final class raw {
        private raw() {
        }

        public static final int shunbdysdk_beep = 2131165184;
    }

    public static final class layout {
        private layout() {
        }

        public static final int shunbdy_sdk_dialog_share_tips = 2130968639;
        public static final int shunbdy_sdk_item_payway = 2130968640;
        public static final int shunbdy_sdk_layout_share_giftpackge1 = 2130968641;
        public static final int shunbdy_sdk_layout_share_giftpackge2 = 2130968642;
        public static final int shunbdy_sdk_layout_share_giftpackge3 = 2130968643;
        public static final int shunbdysdk_activity_capture = 2130968644;
        public static final int shunbdysdk_activity_pay = 2130968645;
        public static final int shunbdysdk_activity_pay3 = 2130968646;
        public static final int shunbdysdk_activity_payway = 2130968647;
        public static final int shunbdysdk_activity_permission = 2130968648;
        public static final int shunbdysdk_activity_share = 2130968649;
        public static final int shunbdysdk_activity_user = 2130968650;
        public static final int shunbdysdk_activity_user_login = 2130968651;
        public static final int shunbdysdk_dialog_article = 2130968652;
        public static final int shunbdysdk_dialog_download_payapk = 2130968653;
        public static final int shunbdysdk_dialog_naver_web_login = 2130968654;
        public static final int shunbdysdk_dialog_onereg_screenshot = 2130968655;
        public static final int shunbdysdk_dialog_pprocess = 2130968656;
        public static final int shunbdysdk_dialog_reg_email = 2130968657;
        public static final int shunbdysdk_dialog_tips = 2130968658;
        public static final int shunbdysdk_dialog_verifycer = 2130968659;
        public static final int shunbdysdk_layout_exit = 2130968660;
        public static final int shunbdysdk_layout_float = 2130968661;
        public static final int shunbdysdk_layout_input_error = 2130968662;
        public static final int shunbdysdk_layout_switch_account = 2130968663;
        public static final int shunbdysdk_layout_user_getback_psw = 2130968664;
        public static final int shunbdysdk_layout_user_login = 2130968665;
        public static final int shunbdysdk_layout_user_login_way = 2130968666;
        public static final int shunbdysdk_layout_user_reg = 2130968667;
        public static final int shunbdysdk_list_item_login_account = 2130968668;
    }

    public static final class id {
        private id() {
        }

        public static final int rlayout_btn = 2131558629;
        public static final int shunbdy_activity_root_layout = 2131558412;
        public static final int shunbdy_dialog_root_layout = 2131558413;
        public static final int shunbdy_sdk_capture_btn_album0 = 2131558612;
        public static final int shunbdy_sdk_capture_btn_makeqrcode = 2131558613;
        public static final int shunbdy_sdk_capture_iview_back = 2131558611;
        public static final int shunbdy_sdk_capture_layout_scan = 2131558610;
        public static final int shunbdy_sdk_dialog_article_flayout_loading = 2131558648;
        public static final int shunbdy_sdk_dialog_article_tview_progress = 2131558649;
        public static final int shunbdy_sdk_dialog_article_webview = 2131558647;
        public static final int shunbdy_sdk_dialog_naver_web_login_btn_close = 2131558654;
        public static final int shunbdy_sdk_dialog_naver_web_login_pbar = 2131558653;
        public static final int shunbdy_sdk_dialog_naver_web_login_webview = 2131558652;
        public static final int shunbdy_sdk_dialog_pprocess_tview_msg = 2131558657;
        public static final int shunbdy_sdk_dialog_verfify_cer_btn_cancel = 2131558664;
        public static final int shunbdy_sdk_dialog_verfify_cer_btn_continue = 2131558663;
        public static final int shunbdy_sdk_floatview_view_content = 2131558669;
        public static final int shunbdy_sdk_floatview_view_icon = 2131558668;
        public static final int shunbdy_sdk_list_item_login_account_tview_name = 2131558745;
        public static final int shunbdy_sdk_list_item_login_account_view_delete = 2131558746;
        public static final int shunbdy_sdk_login_view_error_input_password = 2131558707;
        public static final int shunbdy_sdk_login_view_error_input_username = 2131558705;
        public static final int shunbdy_sdk_pay3_pbar = 2131558621;
        public static final int shunbdy_sdk_pay3_tview_msg = 2131558622;
        public static final int shunbdy_sdk_pay_pbar = 2131558620;
        public static final int shunbdy_sdk_pay_tview_back = 2131558615;
        public static final int shunbdy_sdk_pay_tview_cancel = 2131558617;
        public static final int shunbdy_sdk_pay_tview_msg = 2131558619;
        public static final int shunbdy_sdk_pay_tview_title = 2131558616;
        public static final int shunbdy_sdk_pay_view_head = 2131558614;
        public static final int shunbdy_sdk_pay_webview = 2131558618;
        public static final int shunbdy_sdk_payway_gridview = 2131558625;
        public static final int shunbdy_sdk_payway_gridview_item_clayout = 2131558598;
        public static final int shunbdy_sdk_payway_gridview_item_iview_icon = 2131558599;
        public static final int shunbdy_sdk_payway_iview_close = 2131558627;
        public static final int shunbdy_sdk_payway_layout_center = 2131558623;
        public static final int shunbdy_sdk_payway_tview_line1 = 2131558624;
        public static final int shunbdy_sdk_payway_tview_tips = 2131558626;
        public static final int shunbdy_sdk_permission_btn_cancel = 2131558630;
        public static final int shunbdy_sdk_permission_btn_toshow = 2131558631;
        public static final int shunbdy_sdk_permission_tview_msg = 2131558628;
        public static final int shunbdy_sdk_reg_email_btn_enter = 2131558658;
        public static final int shunbdy_sdk_reg_email_btn_reg = 2131558659;
        public static final int shunbdy_sdk_root_layout = 2131558414;
        public static final int shunbdy_sdk_screenshot_btn_screenshot = 2131558656;
        public static final int shunbdy_sdk_screenshot_tview_content = 2131558655;
        public static final int shunbdy_sdk_share_1_btn_comment = 2131558601;
        public static final int shunbdy_sdk_share_1_iview = 2131558600;
        public static final int shunbdy_sdk_share_1_tview_remark = 2131558602;
        public static final int shunbdy_sdk_share_2_btn_share = 2131558604;
        public static final int shunbdy_sdk_share_2_btn_share2 = 2131558605;
        public static final int shunbdy_sdk_share_2_iview = 2131558603;
        public static final int shunbdy_sdk_share_2_tview_remark = 2131558606;
        public static final int shunbdy_sdk_share_3_btn_share = 2131558608;
        public static final int shunbdy_sdk_share_3_iview = 2131558607;
        public static final int shunbdy_sdk_share_3_tview_remark = 2131558609;
        public static final int shunbdy_sdk_share_btn_close = 2131558638;
        public static final int shunbdy_sdk_share_layout_giftpackage_1 = 2131558635;
        public static final int shunbdy_sdk_share_layout_giftpackage_2 = 2131558636;
        public static final int shunbdy_sdk_share_layout_giftpackage_3 = 2131558637;
        public static final int shunbdy_sdk_share_tview_tab1 = 2131558632;
        public static final int shunbdy_sdk_share_tview_tab2 = 2131558633;
        public static final int shunbdy_sdk_share_tview_tab3 = 2131558634;
        public static final int shunbdy_sdk_sharetips_iview_close = 2131558597;
        public static final int shunbdy_sdk_sharetips_tview_content = 2131558596;
        public static final int shunbdy_sdk_sharetips_tview_title = 2131558595;
        public static final int shunbdy_sdk_switch_account_btn_enter_game = 2131558672;
        public static final int shunbdy_sdk_switch_account_btn_switch_account = 2131558671;
        public static final int shunbdy_sdk_switch_account_iview_close = 2131558673;
        public static final int shunbdy_sdk_switch_account_tview_accountInfo = 2131558670;
        public static final int shunbdy_sdk_tips_btn_ok = 2131558662;
        public static final int shunbdy_sdk_tips_tview_content = 2131558661;
        public static final int shunbdy_sdk_tips_tview_title = 2131558660;
        public static final int shunbdy_sdk_user_center_iview_loading = 2131558641;
        public static final int shunbdy_sdk_user_center_view_loading = 2131558640;
        public static final int shunbdy_sdk_user_exit = 2131558646;
        public static final int shunbdy_sdk_user_exit_btn_continue_game = 2131558666;
        public static final int shunbdy_sdk_user_exit_btn_quit = 2131558667;
        public static final int shunbdy_sdk_user_exit_tv_title = 2131558665;
        public static final int shunbdy_sdk_user_findpsw_iview_back = 2131558674;
        public static final int shunbdy_sdk_user_findpsw_iview_dot = 2131558680;
        public static final int shunbdy_sdk_user_findpsw_layout_step1 = 2131558681;
        public static final int shunbdy_sdk_user_findpsw_layout_step2 = 2131558687;
        public static final int shunbdy_sdk_user_findpsw_layout_step3 = 2131558691;
        public static final int shunbdy_sdk_user_findpsw_root = 2131558645;
        public static final int shunbdy_sdk_user_findpsw_step1_btn_next = 2131558686;
        public static final int shunbdy_sdk_user_findpsw_step1_edit_email = 2131558683;
        public static final int shunbdy_sdk_user_findpsw_step1_error_input_email = 2131558685;
        public static final int shunbdy_sdk_user_findpsw_step1_error_input_username = 2131558684;
        public static final int shunbdy_sdk_user_findpsw_step1_username = 2131558682;
        public static final int shunbdy_sdk_user_findpsw_step2_btn_verify = 2131558690;
        public static final int shunbdy_sdk_user_findpsw_step2_edit_verify_code = 2131558688;
        public static final int shunbdy_sdk_user_findpsw_step2_error_verify_code = 2131558689;
        public static final int shunbdy_sdk_user_findpsw_step3_btn_complete = 2131558698;
        public static final int shunbdy_sdk_user_findpsw_step3_edit_password = 2131558692;
        public static final int shunbdy_sdk_user_findpsw_step3_edit_password_re = 2131558693;
        public static final int shunbdy_sdk_user_findpsw_step3_error_input_password = 2131558695;
        public static final int shunbdy_sdk_user_findpsw_step3_error_input_password_re = 2131558697;
        public static final int shunbdy_sdk_user_findpsw_step3_iview_eye = 2131558694;
        public static final int shunbdy_sdk_user_findpsw_step3_iview_eye_re = 2131558696;
        public static final int shunbdy_sdk_user_findpsw_step_tview1 = 2131558676;
        public static final int shunbdy_sdk_user_findpsw_step_tview2 = 2131558677;
        public static final int shunbdy_sdk_user_findpsw_step_tview3 = 2131558678;
        public static final int shunbdy_sdk_user_findpsw_tv_title = 2131558675;
        public static final int shunbdy_sdk_user_findpsw_tview_step = 2131558679;
        public static final int shunbdy_sdk_user_login__tview_naver = 2131558719;
        public static final int shunbdy_sdk_user_login__view_naver = 2131558720;
        public static final int shunbdy_sdk_user_login_btn_login = 2131558714;
        public static final int shunbdy_sdk_user_login_btn_reg = 2131558713;
        public static final int shunbdy_sdk_user_login_cbox_auto_login = 2131558708;
        public static final int shunbdy_sdk_user_login_cbox_remind_psw = 2131558710;
        public static final int shunbdy_sdk_user_login_edit_password = 2131558702;
        public static final int shunbdy_sdk_user_login_edit_username = 2131558701;
        public static final int shunbdy_sdk_user_login_iview_select_account = 2131558704;
        public static final int shunbdy_sdk_user_login_layout_username = 2131558700;
        public static final int shunbdy_sdk_user_login_root = 2131558642;
        public static final int shunbdy_sdk_user_login_tv_title = 2131558699;
        public static final int shunbdy_sdk_user_login_tview_auto_login = 2131558709;
        public static final int shunbdy_sdk_user_login_tview_findpsw = 2131558706;
        public static final int shunbdy_sdk_user_login_tview_naver = 2131558721;
        public static final int shunbdy_sdk_user_login_tview_remind_psw = 2131558711;
        public static final int shunbdy_sdk_user_login_tview_visitor = 2131558712;
        public static final int shunbdy_sdk_user_login_view_facebook = 2131558715;
        public static final int shunbdy_sdk_user_login_view_google = 2131558716;
        public static final int shunbdy_sdk_user_login_view_line = 2131558718;
        public static final int shunbdy_sdk_user_login_view_select_account = 2131558703;
        public static final int shunbdy_sdk_user_login_view_twitter = 2131558717;
        public static final int shunbdy_sdk_user_login_way_btn_facebook = 2131558723;
        public static final int shunbdy_sdk_user_login_way_btn_google = 2131558725;
        public static final int shunbdy_sdk_user_login_way_btn_naver = 2131558727;
        public static final int shunbdy_sdk_user_login_way_tview_naver = 2131558728;
        public static final int shunbdy_sdk_user_login_way_view_facebook = 2131558722;
        public static final int shunbdy_sdk_user_login_way_view_google = 2131558724;
        public static final int shunbdy_sdk_user_login_way_view_naver = 2131558726;
        public static final int shunbdy_sdk_user_login_way_view_witgame = 2131558729;
        public static final int shunbdy_sdk_user_reg_cbox_agree = 2131558742;
        public static final int shunbdy_sdk_user_reg_layout_term = 2131558741;
        public static final int shunbdy_sdk_user_reg_phone_btn_reg = 2131558740;
        public static final int shunbdy_sdk_user_reg_phone_edit_password = 2131558733;
        public static final int shunbdy_sdk_user_reg_phone_edit_password_re = 2131558735;
        public static final int shunbdy_sdk_user_reg_phone_edit_username = 2131558732;
        public static final int shunbdy_sdk_user_reg_phone_error_input_password = 2131558737;
        public static final int shunbdy_sdk_user_reg_phone_error_input_password_re = 2131558739;
        public static final int shunbdy_sdk_user_reg_phone_error_input_username = 2131558734;
        public static final int shunbdy_sdk_user_reg_phone_iview_back = 2131558730;
        public static final int shunbdy_sdk_user_reg_phone_root = 2131558643;
        public static final int shunbdy_sdk_user_reg_phone_tv_title = 2131558731;
        public static final int shunbdy_sdk_user_reg_phone_view_eye = 2131558736;
        public static final int shunbdy_sdk_user_reg_phone_view_eye2 = 2131558738;
        public static final int shunbdy_sdk_user_reg_tview_secret_policy = 2131558744;
        public static final int shunbdy_sdk_user_reg_tview_term = 2131558743;
        public static final int shunbdy_sdk_user_switch_account_root = 2131558644;
        public static final int shunbdy_sdk_user_webview_center = 2131558639;
        public static final int shunbdy_view_root_layout = 2131558415;
        public static final int shunbdysdk_dialog_download_payapk_pbar = 2131558650;
        public static final int shunbdysdk_dialog_download_payapk_tview_msg = 2131558651;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int defaultDrawable = 2130837504;
        public static final int shunbdy_sdk_btn_blue3_normal = 2130837668;
        public static final int shunbdy_sdk_btn_blue3_pressed = 2130837669;
        public static final int shunbdy_sdk_btn_blue_bg = 2130837670;
        public static final int shunbdy_sdk_btn_blue_bg2 = 2130837671;
        public static final int shunbdy_sdk_btn_blue_bg3 = 2130837672;
        public static final int shunbdy_sdk_btn_blue_normal = 2130837673;
        public static final int shunbdy_sdk_btn_blue_pressed = 2130837674;
        public static final int shunbdy_sdk_btn_cancel_bg1 = 2130837675;
        public static final int shunbdy_sdk_btn_close2_bg = 2130837676;
        public static final int shunbdy_sdk_btn_close4_bg = 2130837677;
        public static final int shunbdy_sdk_btn_close4_normal = 2130837678;
        public static final int shunbdy_sdk_btn_close4_pressed = 2130837679;
        public static final int shunbdy_sdk_btn_close_bg = 2130837680;
        public static final int shunbdy_sdk_btn_login_fb_bg = 2130837681;
        public static final int shunbdy_sdk_btn_login_fb_normal = 2130837682;
        public static final int shunbdy_sdk_btn_login_fb_pressed = 2130837683;
        public static final int shunbdy_sdk_btn_login_gg_bg = 2130837684;
        public static final int shunbdy_sdk_btn_login_gg_normal = 2130837685;
        public static final int shunbdy_sdk_btn_login_gg_pressed = 2130837686;
        public static final int shunbdy_sdk_btn_login_line_bg = 2130837687;
        public static final int shunbdy_sdk_btn_login_line_normal = 2130837688;
        public static final int shunbdy_sdk_btn_login_line_pressed = 2130837689;
        public static final int shunbdy_sdk_btn_login_naver_bg = 2130837690;
        public static final int shunbdy_sdk_btn_login_naver_normal = 2130837691;
        public static final int shunbdy_sdk_btn_login_naver_pressed = 2130837692;
        public static final int shunbdy_sdk_btn_login_twitter_bg = 2130837693;
        public static final int shunbdy_sdk_btn_login_twitter_normal = 2130837694;
        public static final int shunbdy_sdk_btn_login_twitter_pressed = 2130837695;
        public static final int shunbdy_sdk_btn_login_witgame_bg = 2130837696;
        public static final int shunbdy_sdk_btn_login_witgame_normal = 2130837697;
        public static final int shunbdy_sdk_btn_login_witgame_pressed = 2130837698;
        public static final int shunbdy_sdk_btn_ok_bg1 = 2130837699;
        public static final int shunbdy_sdk_btn_orange_bg = 2130837700;
        public static final int shunbdy_sdk_btn_orange_normal = 2130837701;
        public static final int shunbdy_sdk_btn_orange_pressed = 2130837702;
        public static final int shunbdy_sdk_btn_red_bg = 2130837703;
        public static final int shunbdy_sdk_btn_red_disable = 2130837704;
        public static final int shunbdy_sdk_btn_red_normal = 2130837705;
        public static final int shunbdy_sdk_btn_red_pressed = 2130837706;
        public static final int shunbdy_sdk_btn_send_bg = 2130837707;
        public static final int shunbdy_sdk_btn_share_bg = 2130837708;
        public static final int shunbdy_sdk_btn_share_top_left_bg = 2130837709;
        public static final int shunbdy_sdk_btn_share_top_middle_bg = 2130837710;
        public static final int shunbdy_sdk_btn_share_top_right_bg = 2130837711;
        public static final int shunbdy_sdk_btn_white_bg = 2130837712;
        public static final int shunbdy_sdk_btn_white_normal = 2130837713;
        public static final int shunbdy_sdk_btn_white_pressed = 2130837714;
        public static final int shunbdy_sdk_cbox_normal_01 = 2130837715;
        public static final int shunbdy_sdk_cbox_normal_02 = 2130837716;
        public static final int shunbdy_sdk_cbox_remind_psw = 2130837717;
        public static final int shunbdy_sdk_close2_normal = 2130837718;
        public static final int shunbdy_sdk_close2_pressed = 2130837719;
        public static final int shunbdy_sdk_close_bg = 2130837720;
        public static final int shunbdy_sdk_close_normal = 2130837721;
        public static final int shunbdy_sdk_close_pressed = 2130837722;
        public static final int shunbdy_sdk_dialog_bg1 = 2130837723;
        public static final int shunbdy_sdk_dialog_btn_bg = 2130837724;
        public static final int shunbdy_sdk_dialog_btn_bg_bottom_left = 2130837725;
        public static final int shunbdy_sdk_dialog_btn_bg_bottom_right = 2130837726;
        public static final int shunbdy_sdk_dialog_onereg_btn_bg = 2130837727;
        public static final int shunbdy_sdk_dialog_reg_email_btn_bg_left = 2130837728;
        public static final int shunbdy_sdk_dialog_reg_email_btn_bg_right = 2130837729;
        public static final int shunbdy_sdk_dialog_share_bg = 2130837730;
        public static final int shunbdy_sdk_fail_loadimage = 2130837731;
        public static final int shunbdy_sdk_findpsw_step = 2130837732;
        public static final int shunbdy_sdk_findpsw_step_bg = 2130837733;
        public static final int shunbdy_sdk_findpsw_step_dot = 2130837734;
        public static final int shunbdy_sdk_icon_back = 2130837735;
        public static final int shunbdy_sdk_icon_btn_reg_delault = 2130837736;
        public static final int shunbdy_sdk_icon_email = 2130837737;
        public static final int shunbdy_sdk_icon_floating_1 = 2130837738;
        public static final int shunbdy_sdk_icon_floating_left = 2130837739;
        public static final int shunbdy_sdk_icon_floating_right = 2130837740;
        public static final int shunbdy_sdk_item_payway_bg = 2130837741;
        public static final int shunbdy_sdk_jiao = 2130837742;
        public static final int shunbdy_sdk_list_item_login_account_btn_delete = 2130837743;
        public static final int shunbdy_sdk_loading = 2130837744;
        public static final int shunbdy_sdk_login_bg = 2130837745;
        public static final int shunbdy_sdk_login_bg2 = 2130837746;
        public static final int shunbdy_sdk_login_edit_bg = 2130837747;
        public static final int shunbdy_sdk_login_eye_close = 2130837748;
        public static final int shunbdy_sdk_login_eye_open = 2130837749;
        public static final int shunbdy_sdk_login_icon_password = 2130837750;
        public static final int shunbdy_sdk_login_icon_password_re = 2130837751;
        public static final int shunbdy_sdk_login_icon_select_down_bg = 2130837752;
        public static final int shunbdy_sdk_login_icon_select_down_normal = 2130837753;
        public static final int shunbdy_sdk_login_icon_select_down_pressed = 2130837754;
        public static final int shunbdy_sdk_login_icon_yonghu = 2130837755;
        public static final int shunbdy_sdk_login_logo = 2130837756;
        public static final int shunbdy_sdk_login_logo0 = 2130837757;
        public static final int shunbdy_sdk_login_visitor_right = 2130837758;
        public static final int shunbdy_sdk_login_yun = 2130837759;
        public static final int shunbdy_sdk_pprogress_bg = 2130837760;
        public static final int shunbdy_sdk_scan_light = 2130837761;
        public static final int shunbdy_sdk_share_bottom = 2130837762;
        public static final int shunbdy_sdk_share_giftpackage_3_invite_num = 2130837763;
        public static final int shunbdy_sdk_share_giftpackage_topline_bg = 2130837764;
        public static final int shunbdy_sdk_share_normal = 2130837765;
        public static final int shunbdy_sdk_share_pressed = 2130837766;
        public static final int shunbdy_sdk_share_top_left_normal = 2130837767;
        public static final int shunbdy_sdk_share_top_left_pressed = 2130837768;
        public static final int shunbdy_sdk_share_top_middle_normal = 2130837769;
        public static final int shunbdy_sdk_share_top_middle_pressed = 2130837770;
        public static final int shunbdy_sdk_share_top_right_normal = 2130837771;
        public static final int shunbdy_sdk_share_top_right_pressed = 2130837772;
        public static final int shunbdy_sdk_twitter_no = 2130837773;

        public static final int shunbdysdk_choice_account_item_1 = 2130837774;
        public static final int shunbdysdk_choice_account_item_bottom = 2130837775;
        public static final int shunbdysdk_choice_account_item_middle = 2130837776;
        public static final int shunbdysdk_choice_account_item_top = 2130837777;
        public static final int shunbdysdk_exit_btn_continue = 2130837778;
        public static final int shunbdysdk_exit_btn_exit = 2130837779;
        public static final int shunbdysdk_input_error_bg = 2130837780;
        public static final int shunbdysdk_input_error_icon = 2130837781;
        public static final int shunbdysdk_login_way_witgame_tips = 2130837782;
        public static final int shunbdysdk_login_way_witgame_to = 2130837783;
        public static final int shunbdysdk_payway_bottom_tips_jiao = 2130837784;
        public static final int shunbdysdk_payway_icon_google = 2130837785;
        public static final int shunbdysdk_payway_icon_macard = 2130837786;
        public static final int shunbdysdk_payway_icon_onestore = 2130837787;
        public static final int shunbdysdk_payway_icon_paypal = 2130837788;
        public static final int shunbdysdk_payway_icon_zgold = 2130837789;
        public static final int shunbdysdk_payway_icon_zgold0 = 2130837790;
        public static final int shunbdysdk_qrcode_test3 = 2130837791;
        public static final int shunbsdk_cat_test = 2130837792;
        public static final int shunbsdk_qrcode_test = 2130837793;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int shunbdy_sdk_btn_radius = 2131296394;
        public static final int shunbdy_sdk_dialog_bg_radius = 2131296395;
        public static final int shunbdy_sdk_login_btn_height = 2131296396;
        public static final int shunbdy_sdk_login_edit_height = 2131296397;
        public static final int shunbdy_sdk_login_edit_item_space = 2131296398;
        public static final int shunbdy_sdk_login_icon_width = 2131296399;
        public static final int shunbdy_sdk_share_giftpackage_bottom_height = 2131296400;
        public static final int shunbdy_sdk_share_giftpackage_left_width = 2131296401;
        public static final int shunbdy_sdk_share_giftpackage_line_top = 2131296402;
        public static final int shunbdy_sdk_share_giftpackage_line_width = 2131296403;
        public static final int shunbdy_sdk_share_giftpackage_right_width = 2131296404;
        public static final int shunbdy_sdk_text_size_10 = 2131296405;
        public static final int shunbdy_sdk_text_size_12 = 2131296406;
        public static final int shunbdy_sdk_text_size_13 = 2131296407;
        public static final int shunbdy_sdk_text_size_14 = 2131296408;
        public static final int shunbdy_sdk_text_size_15 = 2131296409;
        public static final int shunbdy_sdk_text_size_16 = 2131296410;
        public static final int shunbdy_sdk_text_size_17 = 2131296411;
        public static final int shunbdy_sdk_text_size_18 = 2131296412;
        public static final int shunbdy_sdk_text_size_20 = 2131296413;
        public static final int shunbdy_sdk_text_size_26 = 2131296414;
        public static final int shunbdy_sdk_text_size_8 = 2131296415;
        public static final int shunbdy_sdk_text_size_9 = 2131296416;
        public static final int shunbdy_sdk_view_back_height = 2131296417;
        public static final int shunbdy_sdk_view_back_width = 2131296418;
    }

    public static final class color {
        private color() {
        }

        public static final int shunbdy_sdk_capture_scan_head_bg = 2131492959;
        public static final int shunbdy_sdk_share_giftpackage_content_bg = 2131492960;
        public static final int shunbdy_sdk_share_giftpackage_line = 2131492961;
        public static final int shunbdysdk_login_way_text_color = 2131492962;
    }

    public static final class anim {
        private anim() {
        }

        public static final int shunbdy_sdk_anim_activity_enter_left = 2131034124;
        public static final int shunbdy_sdk_anim_activity_enter_left0 = 2131034125;
        public static final int shunbdy_sdk_anim_activity_enter_right = 2131034126;
        public static final int shunbdy_sdk_anim_activity_enter_right0 = 2131034127;
        public static final int shunbdy_sdk_anim_activity_out_left = 2131034128;
        public static final int shunbdy_sdk_anim_activity_out_left0 = 2131034129;
        public static final int shunbdy_sdk_anim_activity_out_right = 2131034130;
        public static final int shunbdy_sdk_anim_activity_out_right0 = 2131034131;
    }
}
