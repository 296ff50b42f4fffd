/*
 * Maps each string resource name to a fixed int identifier, so Java code can refer to a piece of
 * app text by a symbolic constant instead of a raw number. The one class holds only public static
 * final int fields set from literals; it has no methods, no mutable state and no call order to
 * respect. A caller hands one of these IDs to Android's resource lookup, for example
 * Context.getString(int), which returns the text for the current configuration. Names appear in
 * ASCII order and their values rise down the list, but the spacing between neighbours varies, so
 * each ID has to be taken by name rather than computed from another.
 */
package com.brirovio.sina.libcommon;

/**
 * Every field is static final and initialised with an int literal, so each is a compile-time
 * constant: javac copies the number into any class that reads it, and changing a value here does
 * not reach callers until they are recompiled as well. The same property lets these fields serve
 * as case labels in a switch. No two fields share a value, because each is larger than the one
 * above it, so no switch over them can have duplicate labels.
 */
public final class R$string {
    /**
     * The value is an identifier, not the text itself. The words a user sees are read at run time
     * from the app's resources, so editing this number changes no wording, and a mismatched number
     * fetches a different string or fails the lookup. At 2131820576,
     * abc_action_bar_home_description is the smallest value in the class.
     */
    public static final int abc_action_bar_home_description = 2131820576;
    public static final int abc_action_bar_up_description = 2131820577;
    public static final int abc_action_menu_overflow_description = 2131820578;
    public static final int abc_action_mode_done = 2131820579;
    public static final int abc_activity_chooser_view_see_all = 2131820580;
    public static final int abc_activitychooserview_choose_application = 2131820581;
    public static final int abc_capital_off = 2131820582;
    public static final int abc_capital_on = 2131820583;
    public static final int abc_font_family_body_1_material = 2131820584;
    public static final int abc_font_family_body_2_material = 2131820585;
    public static final int abc_font_family_button_material = 2131820586;
    public static final int abc_font_family_caption_material = 2131820587;
    public static final int abc_font_family_display_1_material = 2131820588;
    public static final int abc_font_family_display_2_material = 2131820589;
    public static final int abc_font_family_display_3_material = 2131820590;
    public static final int abc_font_family_display_4_material = 2131820591;
    public static final int abc_font_family_headline_material = 2131820592;
    public static final int abc_font_family_menu_material = 2131820593;
    public static final int abc_font_family_subhead_material = 2131820594;
    public static final int abc_font_family_title_material = 2131820595;
    /**
     * The nine abc_menu_*_shortcut_label fields run one apart from 2131820596 to 2131820604
     * because their names sort together. abc_prepend_shortcut_label follows at 2131820605 only
     * because 'p' sorts after 'm', not because it belongs to the same set.
     */
    public static final int abc_menu_alt_shortcut_label = 2131820596;
    public static final int abc_menu_ctrl_shortcut_label = 2131820597;
    public static final int abc_menu_delete_shortcut_label = 2131820598;
    public static final int abc_menu_enter_shortcut_label = 2131820599;
    public static final int abc_menu_function_shortcut_label = 2131820600;
    public static final int abc_menu_meta_shortcut_label = 2131820601;
    public static final int abc_menu_shift_shortcut_label = 2131820602;
    public static final int abc_menu_space_shortcut_label = 2131820603;
    public static final int abc_menu_sym_shortcut_label = 2131820604;
    public static final int abc_prepend_shortcut_label = 2131820605;
    public static final int abc_search_hint = 2131820606;
    public static final int abc_searchview_description_clear = 2131820607;
    public static final int abc_searchview_description_query = 2131820608;
    public static final int abc_searchview_description_search = 2131820609;
    public static final int abc_searchview_description_submit = 2131820610;
    public static final int abc_searchview_description_voice = 2131820611;
    public static final int abc_shareactionprovider_share_with = 2131820612;
    public static final int abc_shareactionprovider_share_with_application = 2131820613;
    public static final int abc_toolbar_collapse_description = 2131820614;
    /**
     * Neighbouring fields need not differ by one: abc_toolbar_collapse_description above is
     * 2131820614 and this one is 2131820619, a step of five. No code should reach an ID by adding
     * an offset to another field's value.
     */
    public static final int add_u_fail_tip = 2131820619;
    /**
     * Like google_server_client_id further down, this field carries only the resource ID
     * 2131820624. Whatever string is stored under that name is read from resources at run time and
     * does not appear here.
     */
    public static final int agora_app_id = 2131820624;
    public static final int agree_protocol_tip = 2131820626;
    public static final int album_name_all = 2131820641;
    public static final int alipay_title_text = 2131820642;
    /**
     * The four anchor_connect_type_* values, 2131820646 to 2131820649, follow the spelling of
     * their suffixes (anchor, common, luck, pk) and nothing else. Mapping a type to its label
     * therefore needs an explicit choice of field for each case, not arithmetic from
     * anchor_connect_type_anchor.
     */
    public static final int anchor_connect_mic = 2131820645;
    public static final int anchor_connect_type_anchor = 2131820646;
    public static final int anchor_connect_type_common = 2131820647;
    public static final int anchor_connect_type_luck = 2131820648;
    public static final int anchor_connect_type_pk = 2131820649;
    public static final int anchor_level = 2131820653;
    public static final int app_name = 2131820656;
    public static final int appbar_scrolling_view_behavior = 2131820659;
    public static final int apply_mic_add_error = 2131820661;
    public static final int apply_mic_level_low = 2131820663;
    public static final int apply_mic_max_limit = 2131820664;
    public static final int apply_mic_notify = 2131820665;
    public static final int apply_mic_opened = 2131820666;
    public static final int apply_mic_suc = 2131820667;
    public static final int apply_mic_user_hide = 2131820668;
    /**
     * auth_tip, authenticate_tip and authentication_tip are three separate entries at 2131820716,
     * 2131820719 and 2131820720. Their names are close, but changing the text behind one leaves
     * the other two as they are.
     */
    public static final int auth_tip = 2131820716;
    public static final int authenticate_confirm = 2131820717;
    public static final int authenticate_next_time = 2131820718;
    public static final int authenticate_tip = 2131820719;
    public static final int authentication_tip = 2131820720;
    public static final int avatar_illegal = 2131820724;
    public static final int avatar_upload = 2131820725;
    public static final int back = 2131820726;
    public static final int baidu_wallet_title_text = 2131820729;
    public static final int baiwan = 2131820730;
    public static final int begin = 2131820741;
    public static final int beibao_card = 2131820745;
    public static final int beibao_card_use_des = 2131820746;
    public static final int beibao_effect = 2131820747;
    public static final int beibao_gift = 2131820748;
    public static final int beibao_use = 2131820749;
    public static final int beibao_validity = 2131820750;
    public static final int beibao_validity_count_down = 2131820751;
    /**
     * bind_phone_title and the six bing_phone_* fields differ by one letter in their prefix. They
     * are separate entries with separate IDs (2131820756 against 2131820757 onward), so a search
     * for one spelling misses the other.
     */
    public static final int bind_phone_title = 2131820756;
    public static final int bing_phone_binded = 2131820757;
    public static final int bing_phone_err = 2131820758;
    public static final int bing_phone_suc = 2131820759;
    public static final int bing_phone_used = 2131820760;
    public static final int bing_phone_vercode_err = 2131820761;
    public static final int bing_phone_vercode_overdue = 2131820762;
    public static final int black = 2131820763;
    public static final int bottom_sheet_behavior = 2131820776;
    public static final int button_apply = 2131820779;
    public static final int button_apply_default = 2131820780;
    public static final int button_back = 2131820781;
    public static final int button_ok = 2131820782;
    public static final int button_preview = 2131820783;
    public static final int cancel = 2131820785;
    public static final int card_failed_to_use = 2131820788;
    public static final int card_more_info = 2131820789;
    public static final int card_more_than_30_days = 2131820790;
    public static final int character_counter_content_description = 2131820796;
    public static final int character_counter_pattern = 2131820797;
    public static final int chat_beans = 2131820798;
    public static final int clear = 2131820810;
    /**
     * The com_facebook_ fields, 2131820821 through 2131820843, form one unbroken run of 23 values.
     * Each still has to be referenced by name, because nothing in the class ties these values
     * together.
     */
    public static final int com_facebook_device_auth_instructions = 2131820821;
    public static final int com_facebook_image_download_unknown_error = 2131820822;
    public static final int com_facebook_internet_permission_error_message = 2131820823;
    public static final int com_facebook_internet_permission_error_title = 2131820824;
    public static final int com_facebook_like_button_liked = 2131820825;
    public static final int com_facebook_like_button_not_liked = 2131820826;
    public static final int com_facebook_loading = 2131820827;
    public static final int com_facebook_loginview_cancel_action = 2131820828;
    public static final int com_facebook_loginview_log_in_button = 2131820829;
    public static final int com_facebook_loginview_log_in_button_continue = 2131820830;
    public static final int com_facebook_loginview_log_in_button_long = 2131820831;
    public static final int com_facebook_loginview_log_out_action = 2131820832;
    public static final int com_facebook_loginview_log_out_button = 2131820833;
    public static final int com_facebook_loginview_logged_in_as = 2131820834;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131820835;
    public static final int com_facebook_send_button_text = 2131820836;
    public static final int com_facebook_share_button_text = 2131820837;
    public static final int com_facebook_smart_device_instructions = 2131820838;
    public static final int com_facebook_smart_device_instructions_or = 2131820839;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131820840;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131820841;
    public static final int com_facebook_smart_login_confirmation_title = 2131820842;
    public static final int com_facebook_tooltip_default = 2131820843;
    public static final int common_use = 2131820862;
    public static final int complete = 2131820864;
    public static final int confirm = 2131820865;
    public static final int confirm_bind = 2131820866;
    public static final int confirm_goumai = 2131820867;
    public static final int connect_accept_invitation = 2131820870;
    public static final int connect_anchor_des = 2131820871;
    public static final int connect_close_tip = 2131820872;
    public static final int connect_common_des = 2131820873;
    public static final int connect_luck_des = 2131820874;
    public static final int connect_mic = 2131820875;
    public static final int connect_mult_des = 2131820882;
    public static final int connect_orient_mode = 2131820883;
    public static final int connect_pk_des = 2131820884;
    public static final int connect_pk_end_tip = 2131820885;
    public static final int connect_pk_rq = 2131820886;
    public static final int connect_pk_tip = 2131820887;
    public static final int connect_refuse_invitation = 2131820888;
    public static final int connect_single_des = 2131820889;
    public static final int connect_think = 2131820890;
    public static final int copy_suc = 2131820894;
    public static final int country_region = 2131820900;
    /**
     * Ordering is by characters, not by numeric suffix. date_start_1 is 2131820911, then
     * date_start_10, _11 and _12 take 2131820912 to 2131820914, and date_start_2 only comes at
     * 2131820915. For month n, date_start_1 + (n - 1) gives the right field only when n is 1; for
     * n = 10 it yields 2131820920, which is date_start_7. A month-indexed lookup needs a table of
     * these fields or a switch.
     */
    public static final int date_start_1 = 2131820911;
    public static final int date_start_10 = 2131820912;
    public static final int date_start_11 = 2131820913;
    public static final int date_start_12 = 2131820914;
    public static final int date_start_2 = 2131820915;
    public static final int date_start_3 = 2131820916;
    public static final int date_start_4 = 2131820917;
    public static final int date_start_5 = 2131820918;
    public static final int date_start_6 = 2131820919;
    public static final int date_start_7 = 2131820920;
    public static final int date_start_8 = 2131820921;
    public static final int date_start_9 = 2131820922;
    /**
     * day and day_ differ only by the trailing underscore and hold 2131820923 and 2131820924.
     * Picking the wrong one compiles without complaint and shows the other string.
     */
    public static final int day = 2131820923;
    public static final int day_ = 2131820924;
    public static final int defualt_signature = 2131820925;
    public static final int edit_profile = 2131820939;
    public static final int edit_profile_tip = 2131820940;
    public static final int effect_goumai = 2131820942;
    public static final int empty_text = 2131820944;
    public static final int end = 2131820945;
    public static final int enter_room_ride_card_suc = 2131820948;
    public static final int expand_button_title = 2131820951;
    public static final int experiencecard_help_content = 2131820952;
    public static final int experiencecard_help_top = 2131820953;
    public static final int fab_transformation_scrim_behavior = 2131820954;
    public static final int fab_transformation_sheet_behavior = 2131820955;
    public static final int fade = 2131820959;
    public static final int fairy = 2131820960;
    /**
     * fairy is 2131820960 and fanwei_title_text is 2131821263, a jump of 303 between names that
     * sit next to each other here. The size of the gap between IDs carries no meaning for code
     * that uses this class.
     */
    public static final int fanwei_title_text = 2131821263;
    public static final int female = 2131821273;
    public static final int field = 2131821279;
    public static final int film = 2131821280;
    public static final int follow_text = 2131821284;
    public static final int forbid_time = 2131821288;
    /**
     * The forbid_time_hour_* suffixes sort as 1, 12, 24, 3, 48, forever, so the values 2131821289
     * to 2131821294 rise in that order and not by hours. Code that maps a duration to its label
     * must name each field, and the forever entry has no hour number at all.
     */
    public static final int forbid_time_hour_1 = 2131821289;
    public static final int forbid_time_hour_12 = 2131821290;
    public static final int forbid_time_hour_24 = 2131821291;
    public static final int forbid_time_hour_3 = 2131821292;
    public static final int forbid_time_hour_48 = 2131821293;
    public static final int forbid_time_hour_forever = 2131821294;
    public static final int forgot_password = 2131821297;
    public static final int free_gift_insufficiency = 2131821299;
    public static final int free_gift_vip_tip = 2131821300;
    public static final int gamecard_title_text = 2131821304;
    public static final int ge = 2131821308;
    public static final int gesture_draw_tip = 2131821313;
    public static final int gesture_gift_des = 2131821314;
    public static final int gesture_gift_guide = 2131821315;
    public static final int gesture_gift_min_tip = 2131821316;
    public static final int gesture_gift_model = 2131821317;
    public static final int gift_et_input = 2131821322;
    public static final int gift_personalized = 2131821323;
    public static final int gift_recharge = 2131821324;
    public static final int gift_recharge_and_arrow = 2131821325;
    public static final int gift_select_tip = 2131821326;
    public static final int gift_send_btn = 2131821327;
    public static final int gift_sign_des = 2131821328;
    public static final int gift_sign_des_ai = 2131821329;
    public static final int gift_sign_des_global = 2131821330;
    public static final int gift_sign_des_hot = 2131821331;
    public static final int gift_sign_des_lucky = 2131821332;
    public static final int gift_sign_des_title = 2131821333;
    public static final int gift_sign_des_vip = 2131821334;
    public static final int gift_wallet = 2131821335;
    public static final int gift_week_rank = 2131821336;
    public static final int go_and_see = 2131821338;
    public static final int go_recharage = 2131821339;
    public static final int gongxi = 2131821342;
    public static final int goods_mai_suc = 2131821345;
    /**
     * Holds the ID 2131821346, not the client ID text. Reading that text takes a resource lookup
     * at run time, which returns whatever the resources hold under this name for the current
     * configuration.
     */
    public static final int google_server_client_id = 2131821346;
    public static final int goto_set = 2131821349;
    public static final int guest_login = 2131821373;
    public static final int guizu_room_tip_close = 2131821377;
    public static final int guizu_room_tip_content = 2131821378;
    public static final int guizu_room_tip_open = 2131821379;
    public static final int guizu_room_tip_refuse = 2131821380;
    public static final int halo = 2131821385;
    public static final int help = 2131821388;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821389;
    public static final int hot = 2131821390;
    public static final int huoxing = 2131821399;
    public static final int id_got_it = 2131821401;
    public static final int img_is_upload_service = 2131821406;
    public static final int income = 2131821407;
    public static final int info_autograph_reject = 2131821408;
    public static final int info_check_failed_title = 2131821409;
    public static final int info_in_review = 2131821410;
    public static final int info_nickname_reject = 2131821411;
    public static final int input_id_error = 2131821413;
    public static final int input_verification_code_tip = 2131821414;
    public static final int install_wx_first = 2131821416;
    public static final int is_loading = 2131821421;
    public static final int is_using = 2131821423;
    public static final int jingdong_wallet_title_text = 2131821430;
    public static final int live_auth_checking = 2131821456;
    public static final int liwu_p = 2131821466;
    public static final int liwu_p1 = 2131821467;
    public static final int liwu_p2 = 2131821468;
    public static final int liwu_ready = 2131821469;
    public static final int load_end = 2131821470;
    public static final int load_failed = 2131821471;
    public static final int load_lose = 2131821472;
    public static final int loading = 2131821475;
    public static final int lomo = 2131821490;
    public static final int main_bottom_metting = 2131821494;
    public static final int make_up_bill_tip = 2131821500;
    public static final int male = 2131821501;
    public static final int me_set_exchange = 2131821504;
    public static final int meiyan_dayan = 2131821505;
    public static final int meiyan_jaw = 2131821506;
    public static final int meiyan_liangdu = 2131821507;
    public static final int meiyan_meibai = 2131821508;
    public static final int meiyan_mouth = 2131821509;
    public static final int meiyan_nose = 2131821510;
    public static final int meiyan_shoulian = 2131821511;
    public static final int meiyan_xiaolian = 2131821512;
    public static final int message_permission_always_failed = 2131821515;
    public static final int message_permission_rationale = 2131821516;
    public static final int messenger_send_button_text = 2131821517;
    /**
     * mic_1 to mic_8 step by two, from 2131821536 to 2131821550, so mic_1 + (k - 1) lands on the
     * right field only for k = 1. For k = 8, mic_1 + 2 * (k - 1) = 2131821550 does match here, but
     * the class does not enforce that stride, so seat labels should be chosen by name or from an
     * array of these fields.
     */
    public static final int mic_1 = 2131821536;
    public static final int mic_2 = 2131821538;
    public static final int mic_3 = 2131821540;
    public static final int mic_4 = 2131821542;
    public static final int mic_5 = 2131821544;
    public static final int mic_6 = 2131821546;
    public static final int mic_7 = 2131821548;
    public static final int mic_8 = 2131821550;
    /**
     * mic_count sits 11 above mic_8, at an odd offset. A loop that keeps adding two to mic_8 never
     * lands on it.
     */
    public static final int mic_count = 2131821561;
    public static final int mic_mute = 2131821566;
    public static final int mic_unmute = 2131821572;
    public static final int month = 2131821578;
    public static final int more = 2131821579;
    public static final int moresetting_msg_weixin_lowapi = 2131821581;
    public static final int moresetting_msg_weixin_lowapiforfriends = 2131821582;
    public static final int moresetting_msg_weixin_noinstall = 2131821583;
    public static final int moresetting_txt_auth = 2131821584;
    public static final int moresetting_txt_auth_ing = 2131821585;
    public static final int moresetting_txt_auth_un = 2131821586;
    public static final int moresetting_txt_close = 2131821587;
    public static final int mountain = 2131821593;
    public static final int msg_guolv = 2131821594;
    public static final int msg_guolv1 = 2131821595;
    public static final int msg_info_zhibo = 2131821596;
    public static final int msg_shield_danmu = 2131821599;
    public static final int msg_shield_gift = 2131821600;
    public static final int msg_shield_system = 2131821601;
    public static final int msg_shield_title = 2131821602;
    public static final int msg_system = 2131821603;
    public static final int msg_to = 2131821604;
    public static final int mtrl_chip_close_icon_content_description = 2131821605;
    public static final int my_u_coins = 2131821609;
    public static final int nead_camera_permission = 2131821612;
    public static final int net_error = 2131821619;
    public static final int net_error1 = 2131821620;
    /**
     * The eight netlog_* fields are consecutive, 2131821628 to 2131821635. The _btn_ labels come
     * first only because 'b' sorts before 'c' and 'd'.
     */
    public static final int netlog_btn_canelall = 2131821628;
    public static final int netlog_btn_continue = 2131821629;
    public static final int netlog_btn_copy = 2131821630;
    public static final int netlog_btn_pause = 2131821631;
    public static final int netlog_btn_select = 2131821632;
    public static final int netlog_copy_content_tip = 2131821633;
    public static final int netlog_copy_empty_tip = 2131821634;
    public static final int netlog_drag_tip = 2131821635;
    /**
     * net_error, net_error1, netword_error and network_disconnetc are four separate names with
     * four IDs (2131821619, 2131821620, 2131821636, 2131821637). Changing the message shown for
     * one does not affect the others.
     */
    public static final int netword_error = 2131821636;
    public static final int network_disconnetc = 2131821637;
    public static final int network_no = 2131821638;
    public static final int network_ok = 2131821639;
    public static final int network_turn1 = 2131821641;
    public static final int news = 2131821643;
    public static final int nick_name = 2131821646;
    public static final int nick_name_colons = 2131821647;
    public static final int nickname_illegal = 2131821648;
    public static final int no_camear_permission = 2131821653;
    public static final int no_mic_permission = 2131821655;
    public static final int no_more = 2131821656;
    public static final int no_storage_permission = 2131821657;
    public static final int nostalgia = 2131821663;
    public static final int nothing = 2131821665;
    public static final int notification_channel_name_message = 2131821666;
    public static final int notification_permission_tip = 2131821667;
    public static final int obscure = 2131821668;
    public static final int ocean = 2131821669;
    public static final int off = 2131821670;
    /**
     * old_time, 2131821671, and oldtime, 2131821672, are distinct fields. The underscore name
     * sorts first because '_' comes before 't' in ASCII.
     */
    public static final int old_time = 2131821671;
    public static final int oldtime = 2131821672;
    public static final int one_recharge = 2131821674;
    public static final int only_3_card_one_day = 2131821675;
    public static final int only_guizu_can_mai = 2131821676;
    public static final int open = 2131821678;
    public static final int open_album_fail = 2131821679;
    public static final int other_method = 2131821685;
    public static final int password_toggle_content_description = 2131821688;
    public static final int path_password_eye = 2131821689;
    public static final int path_password_eye_mask_strike_through = 2131821690;
    public static final int path_password_eye_mask_visible = 2131821691;
    public static final int path_password_strike_through = 2131821692;
    public static final int pay = 2131821693;
    public static final int pay_cancel = 2131821694;
    public static final int percent = 2131821704;
    public static final int permission_camera = 2131821705;
    public static final int permission_camera2 = 2131821706;
    public static final int permission_camera_mic = 2131821707;
    public static final int permission_cancel = 2131821708;
    public static final int permission_deny_tip = 2131821709;
    public static final int permission_get_photo_storage = 2131821710;
    public static final int permission_go_to_setting = 2131821711;
    public static final int permission_location = 2131821712;
    public static final int permission_location_storage_camera_mic = 2131821713;
    public static final int permission_location_storage_mic = 2131821714;
    public static final int permission_message_permission_failed = 2131821715;
    public static final int permission_message_permission_rationale = 2131821716;
    public static final int permission_mic = 2131821717;
    /**
     * Each permission_name_X is followed by permission_name_X_des at the next value; for instance,
     * camera is 2131821718 and its _des is 2131821719, because appending _des sorts directly after
     * the base name. The same holds for contacts, location, phone, record and storage. Code may
     * pair them, but should still reference both fields by name, since the class does not enforce
     * the one-apart link.
     */
    public static final int permission_name_camera = 2131821718;
    public static final int permission_name_camera_des = 2131821719;
    public static final int permission_name_contacts = 2131821720;
    public static final int permission_name_contacts_des = 2131821721;
    public static final int permission_name_location = 2131821722;
    public static final int permission_name_location_des = 2131821723;
    public static final int permission_name_phone = 2131821724;
    public static final int permission_name_phone_des = 2131821725;
    public static final int permission_name_record = 2131821726;
    public static final int permission_name_record_des = 2131821727;
    public static final int permission_name_storage = 2131821728;
    public static final int permission_name_storage_des = 2131821729;
    public static final int permission_phone_state = 2131821730;
    public static final int permission_request_title = 2131821731;
    public static final int permission_resume = 2131821732;
    public static final int permission_setting = 2131821733;
    public static final int permission_setting_tip = 2131821734;
    public static final int permission_storage = 2131821735;
    public static final int permission_title_permission_failed = 2131821736;
    public static final int permission_title_permission_rationale = 2131821737;
    public static final int phone_bind = 2131821739;
    public static final int phone_not_bind = 2131821742;
    public static final int phone_num = 2131821743;
    public static final int phone_registered = 2131821744;
    public static final int phone_save_tip = 2131821745;
    public static final int photo = 2131821747;
    public static final int photo1 = 2131821748;
    public static final int photo_grid_capture = 2131821749;
    public static final int please_input_correct_phone = 2131821759;
    public static final int please_input_user_id = 2131821761;
    public static final int please_install_webo = 2131821762;
    public static final int qian = 2131821786;
    public static final int qq_wallet_title_text = 2131821792;
    public static final int quit = 2131821793;
    public static final int quit_room = 2131821794;
    public static final int real_name_authenticated = 2131821797;
    public static final int real_name_unauthenticated = 2131821798;
    public static final int recharge_failed = 2131821802;
    public static final int recharge_network = 2131821803;
    /**
     * recharge_suc, 2131821808, and recharge_success, 2131821809, are separate entries, as are
     * recharge_failed and recharge_network above. A caller must pick the intended one by its exact
     * name.
     */
    public static final int recharge_suc = 2131821808;
    public static final int recharge_success = 2131821809;
    public static final int recharge_title_text = 2131821810;
    public static final int record = 2131821815;
    public static final int remove_mic_sort = 2131821845;
    public static final int resend = 2131821858;
    public static final int restart_log = 2131821859;
    public static final int resume = 2131821860;
    public static final int retry = 2131821861;
    public static final int retry_after_permission_granted = 2131821862;
    public static final int ride_tip_info = 2131821864;
    public static final int room_set_flash_invalid = 2131821873;
    public static final int room_tip_chat = 2131821883;
    public static final int room_tip_follow = 2131821884;
    public static final int room_tip_gift = 2131821885;
    public static final int room_tip_share = 2131821886;
    public static final int roomgift_btn_addvalue = 2131821887;
    public static final int roomgift_txt_value = 2131821888;
    public static final int roomgiftsend_btn_cancle = 2131821889;
    public static final int roomgiftsend_txt_u = 2131821890;
    public static final int roommain_more_hongbao = 2131821892;
    public static final int score_can_charge = 2131821912;
    public static final int score_can_recharge_to_point = 2131821913;
    public static final int score_charge_title = 2131821914;
    public static final int search = 2131821916;
    public static final int search_menu_title = 2131821918;
    public static final int select_region = 2131821921;
    public static final int send = 2131821926;
    public static final int send_error_info = 2131821927;
    public static final int send_failed = 2131821928;
    public static final int send_suc_info = 2131821929;
    public static final int set_suc = 2131821935;
    public static final int setting = 2131821937;
    public static final int share_cancel = 2131821943;
    public static final int share_copyUrl = 2131821944;
    public static final int share_lose = 2131821945;
    public static final int share_ok = 2131821946;
    /**
     * share_text1, share_text2 and share_text34 are the only share_text fields; there is no
     * share_text3 or share_text4 here. Code that builds the name from a number finds no field in
     * this class for 3 or 4.
     */
    public static final int share_text1 = 2131821947;
    public static final int share_text2 = 2131821948;
    public static final int share_text34 = 2131821949;
    /**
     * share_to, share_to1 to share_to3, share_to_qq, share_to_twitter and share_tofacebook take
     * 2131821950 to 2131821956 in ASCII order. The shortest name comes first, digits precede '_',
     * and '_' precedes 'f'.
     */
    public static final int share_to = 2131821950;
    public static final int share_to1 = 2131821951;
    public static final int share_to2 = 2131821952;
    public static final int share_to3 = 2131821953;
    public static final int share_to_qq = 2131821954;
    public static final int share_to_twitter = 2131821955;
    public static final int share_tofacebook = 2131821956;
    public static final int share_web = 2131821957;
    public static final int sharpening = 2131821959;
    public static final int shenhe = 2131821960;
    public static final int shenhe_nickname = 2131821964;
    public static final int shenhe_qianming = 2131821965;
    public static final int shiyi = 2131821967;
    public static final int shop_more_discount = 2131821968;
    public static final int sign_in = 2131821986;
    public static final int sign_up = 2131821992;
    public static final int silver_coins = 2131821993;
    public static final int skb_alipay_title_text = 2131821995;
    public static final int skb_alipay_title_text_land = 2131821996;
    public static final int skb_qq_wallet_title_text_land = 2131821997;
    public static final int skb_qq_wechat_title_text = 2131821998;
    public static final int skb_wechat_title_text = 2131821999;
    public static final int skb_wechat_title_text_land = 2131822000;
    public static final int skip = 2131822001;
    public static final int sms_limit = 2131822008;
    public static final int someone_is_live = 2131822011;
    public static final int song = 2131822013;
    public static final int song1 = 2131822014;
    public static final int songli_zhongjiang = 2131822016;
    public static final int sort_beibao = 2131822017;
    public static final int sort_gift = 2131822018;
    public static final int sort_shop = 2131822021;
    public static final int special_effects = 2131822022;
    public static final int status_bar_notification_info_overflow = 2131822028;
    public static final int string_dialog_submit = 2131822034;
    public static final int string_dialog_tip = 2131822035;
    /**
     * string_error_code_2 through _8 occupy 2131822036 to 2131822042, one apart. For a code c from
     * 2 to 8, string_error_code_2 + (c - 2) gives the matching field here; c = 5 gives 2131822039,
     * which is string_error_code_5. The class declares no _1 and no _9, so a code outside 2 to 8
     * has no field and must be handled separately.
     */
    public static final int string_error_code_2 = 2131822036;
    public static final int string_error_code_3 = 2131822037;
    public static final int string_error_code_4 = 2131822038;
    public static final int string_error_code_5 = 2131822039;
    public static final int string_error_code_6 = 2131822040;
    public static final int string_error_code_7 = 2131822041;
    public static final int string_error_code_8 = 2131822042;
    public static final int string_pay_success = 2131822043;
    public static final int submit = 2131822044;
    public static final int summary_collapsed_preference_list = 2131822045;
    public static final int sunshine = 2131822046;
    public static final int switch_on = 2131822077;
    public static final int system_message = 2131822082;
    public static final int system_message_more_detail = 2131822083;
    public static final int system_message_title = 2131822084;
    /**
     * tishi and tishi1 to tishi3 are four distinct fields, 2131822104 to 2131822107. The bare name
     * is not an alias for tishi1.
     */
    public static final int tishi = 2131822104;
    public static final int tishi1 = 2131822105;
    public static final int tishi2 = 2131822106;
    public static final int tishi3 = 2131822107;
    public static final int title_contribute_text_1 = 2131822111;
    public static final int title_dialog = 2131822112;
    public static final int to_self = 2131822115;
    public static final int toyou = 2131822120;
    public static final int translation = 2131822121;
    /**
     * The tw__ fields use a double underscore and run as 18 consecutive values from 2131822125 to
     * 2131822142. Like every field here, each holds only an ID, so a name containing format does
     * not show how many arguments its string expects.
     */
    public static final int tw__composer_hint = 2131822125;
    public static final int tw__like_tweet = 2131822126;
    public static final int tw__liked_tweet = 2131822127;
    public static final int tw__loading_tweet = 2131822128;
    public static final int tw__login_btn_txt = 2131822129;
    public static final int tw__max_tweet_chars = 2131822130;
    public static final int tw__pause = 2131822131;
    public static final int tw__play = 2131822132;
    public static final int tw__post_tweet = 2131822133;
    public static final int tw__relative_date_format_long = 2131822134;
    public static final int tw__relative_date_format_short = 2131822135;
    public static final int tw__replay = 2131822136;
    public static final int tw__retweeted_by_format = 2131822137;
    public static final int tw__share_content_format = 2131822138;
    public static final int tw__share_subject_format = 2131822139;
    public static final int tw__share_tweet = 2131822140;
    public static final int tw__tweet_content_description = 2131822141;
    public static final int tw__tweet_media = 2131822142;
    public static final int txt_getMsgCode_validate = 2131822143;
    public static final int txt_getMsgCode_validate2 = 2131822144;
    /**
     * The eight ucrop_ fields run one apart from 2131822146 to 2131822153, in the order their
     * suffixes sort. That order has no bearing on how they appear in any screen.
     */
    public static final int ucrop_crop = 2131822146;
    public static final int ucrop_error_input_data_is_absent = 2131822147;
    public static final int ucrop_label_edit_photo = 2131822148;
    public static final int ucrop_label_original = 2131822149;
    public static final int ucrop_menu_crop = 2131822150;
    public static final int ucrop_mutate_exception_hint = 2131822151;
    public static final int ucrop_rotate = 2131822152;
    public static final int ucrop_scale = 2131822153;
    public static final int un_using = 2131822155;
    public static final int union_bank_title_text = 2131822156;
    public static final int upload_pic_fail = 2131822161;
    public static final int use_next_time = 2131822164;
    public static final int user_confirm = 2131822165;
    public static final int user_connect_mic = 2131822166;
    public static final int user_connect_type_mult = 2131822167;
    public static final int user_connect_type_single = 2131822168;
    public static final int user_enter = 2131822174;
    public static final int user_level = 2131822182;
    /**
     * These two are separate from the plain off field at 2131821670 and from switch_on at
     * 2131822077. The class has several on/off style labels, and each one is its own entry with
     * its own text.
     */
    public static final int v7_preference_off = 2131822189;
    public static final int v7_preference_on = 2131822190;
    public static final int verifcode_image = 2131822193;
    public static final int vip_card_self_user_suc = 2131822198;
    public static final int vip_card_small_than_self = 2131822199;
    public static final int wan = 2131822204;
    public static final int webview_ssl_continue = 2131822216;
    public static final int webview_ssl_verify_fail = 2131822217;
    public static final int wechat_title_text = 2131822218;
    public static final int wenxin = 2131822225;
    /**
     * yan, yan_huo, yan_kong and yan_kong1 are four separate IDs from 2131822240 to 2131822243.
     * year at 2131822244 follows them only because 'a' sorts before 'e'.
     */
    public static final int yan = 2131822240;
    public static final int yan_huo = 2131822241;
    public static final int yan_kong = 2131822242;
    public static final int yan_kong1 = 2131822243;
    public static final int year = 2131822244;
    public static final int yi = 2131822245;
    public static final int you = 2131822246;
    public static final int you_nead_install_wx = 2131822248;
    public static final int zbrz_top = 2131822250;
    public static final int zbrz_tv_ed_phone_hint = 2131822251;
    public static final int zbrz_tv_ed_sms_hint = 2131822252;
    /**
     * ziliao is the last and largest value, 2131822273, and abc_action_bar_home_description is the
     * smallest, 2131820576. Every value lies between them, is positive and fits in an int, so 0
     * matches no field in this class and can mark "no string chosen" without clashing with any of
     * them.
     */
    public static final int ziliao = 2131822273;
}
