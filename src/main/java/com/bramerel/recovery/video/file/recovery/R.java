package com.bramerel.recovery.video.file.recovery;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int button_animation = 0x7f010018;
        public static final int nothing = 0x7f010021;
        public static final int slide_in_from_bottom = 0x7f010022;
        public static final int slide_in_from_left = 0x7f010023;
        public static final int slide_in_from_right = 0x7f010024;
        public static final int slide_in_from_top = 0x7f010025;
        public static final int slide_out_to_bottom = 0x7f010026;
        public static final int slide_out_to_left = 0x7f010027;
        public static final int slide_out_to_right = 0x7f010028;
        public static final int slide_out_to_top = 0x7f010029;

        private anim() {
        }
    }

    public static final class color {
        public static final int app_blue = 0x7f05001d;
        public static final int bag_blue_color = 0x7f050022;
        public static final int bag_light_black_color = 0x7f050023;
        public static final int bag_light_green_color = 0x7f050024;
        public static final int bag_light_grey_color = 0x7f050025;
        public static final int bag_light_off_green_color = 0x7f050026;
        public static final int bag_light_orange_color = 0x7f050027;
        public static final int bag_light_purple_color = 0x7f050028;
        public static final int bag_light_red_color = 0x7f050029;
        public static final int bag_light_white_color = 0x7f05002a;
        public static final int bag_light_yellow_color = 0x7f05002b;
        public static final int bag_pink_color = 0x7f05002c;
        public static final int black = 0x7f05002d;
        public static final int col = 0x7f05003f;
        public static final int colorAccent = 0x7f050040;
        public static final int colorPrimary = 0x7f050041;
        public static final int colorPrimaryDark = 0x7f050042;
        public static final int delclr = 0x7f05004e;
        public static final int ic_launcher_background = 0x7f050080;
        public static final int main_bag_color = 0x7f0501bf;
        public static final int next_scrren_colors = 0x7f05025b;
        public static final int textDarkColor = 0x7f050279;
        public static final int text_color = 0x7f05027a;
        public static final int transparent = 0x7f05027d;
        public static final int txt_color = 0x7f05027e;
        public static final int txt_select = 0x7f05027f;
        public static final int white = 0x7f050280;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dimen_10dp = 0x7f060326;
        public static final int gnt_ad_indicator_bar_height = 0x7f06032c;
        public static final int gnt_ad_indicator_bottom_margin = 0x7f06032d;
        public static final int gnt_ad_indicator_height = 0x7f06032e;
        public static final int gnt_ad_indicator_text_size = 0x7f06032f;
        public static final int gnt_ad_indicator_top_margin = 0x7f060330;
        public static final int gnt_ad_indicator_width = 0x7f060331;
        public static final int gnt_default_margin = 0x7f060332;
        public static final int gnt_media_view_weight = 0x7f060333;
        public static final int gnt_medium_cta_button_height = 0x7f060334;
        public static final int gnt_medium_template_bottom_weight = 0x7f060335;
        public static final int gnt_medium_template_top_weight = 0x7f060336;
        public static final int gnt_no_margin = 0x7f060337;
        public static final int gnt_no_size = 0x7f060338;
        public static final int gnt_small_cta_button_height = 0x7f060339;
        public static final int gnt_text_row_weight = 0x7f06033a;
        public static final int gnt_text_size_large = 0x7f06033b;
        public static final int gnt_text_size_small = 0x7f06033c;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bubble = 0x7f07008d;
        public static final int circle = 0x7f07008e;
        public static final int header = 0x7f0700ae;
        public static final int home_bg = 0x7f0700af;
        public static final int home_btn_audios = 0x7f0700b0;
        public static final int home_btn_documents = 0x7f0700b1;
        public static final int home_btn_files = 0x7f0700b2;
        public static final int home_btn_photos = 0x7f0700b3;
        public static final int home_btn_videos = 0x7f0700b4;
        public static final int home_btn_wtsap = 0x7f0700b5;
        public static final int ic_allow_dialog = 0x7f0700b6;
        public static final int ic_allow_permission_bubble = 0x7f0700b7;
        public static final int ic_audio_symbol = 0x7f0700b8;
        public static final int ic_baseline_arrow_back_24 = 0x7f0700b9;
        public static final int ic_baseline_arrow_back_ios_24 = 0x7f0700ba;
        public static final int ic_baseline_delete_24 = 0x7f0700bb;
        public static final int ic_baseline_image_24 = 0x7f0700bc;
        public static final int ic_baseline_play_circle_outline_24 = 0x7f0700bd;
        public static final int ic_baseline_videocam_24 = 0x7f0700be;
        public static final int ic_btn_1 = 0x7f0700bf;
        public static final int ic_btn_2 = 0x7f0700c0;
        public static final int ic_btn_3 = 0x7f0700c1;
        public static final int ic_btn_4 = 0x7f0700c2;
        public static final int ic_cancel_dialog = 0x7f0700c3;
        public static final int ic_cancel_permission_bubble = 0x7f0700c4;
        public static final int ic_chat_fill = 0x7f0700c5;
        public static final int ic_chat_linear = 0x7f0700c6;
        public static final int ic_cnv = 0x7f0700c8;
        public static final int ic_convers = 0x7f0700c9;
        public static final int ic_drawer_icon = 0x7f0700ca;
        public static final int ic_ellipse_19 = 0x7f0700cb;
        public static final int ic_ellipse_5 = 0x7f0700cc;
        public static final int ic_error = 0x7f0700cd;
        public static final int ic_exit = 0x7f0700ce;
        public static final int ic_exit_app = 0x7f0700cf;
        public static final int ic_firstt = 0x7f0700d0;
        public static final int ic_group_227 = 0x7f0700d1;
        public static final int ic_group_228 = 0x7f0700d2;
        public static final int ic_group_229 = 0x7f0700d3;
        public static final int ic_group_230 = 0x7f0700d4;
        public static final int ic_header = 0x7f0700d5;
        public static final int ic_home_icon = 0x7f0700d6;
        public static final int ic_image_black_24dp = 0x7f0700d7;
        public static final int ic_launcher_background = 0x7f0700d9;
        public static final int ic_launcher_foreground = 0x7f0700da;
        public static final int ic_loading = 0x7f0700db;
        public static final int ic_media = 0x7f0700df;
        public static final int ic_media_fill = 0x7f0700e0;
        public static final int ic_media_linear = 0x7f0700e1;
        public static final int ic_music_symbol = 0x7f0700e6;
        public static final int ic_next_button = 0x7f0700e7;
        public static final int ic_pdf_symbl = 0x7f0700e8;
        public static final int ic_permission = 0x7f0700e9;
        public static final int ic_photo_icon_one = 0x7f0700ea;
        public static final int ic_photos_icon = 0x7f0700eb;
        public static final int ic_polygon_1 = 0x7f0700ec;
        public static final int ic_polygon_2 = 0x7f0700ed;
        public static final int ic_privacy_policy = 0x7f0700ee;
        public static final int ic_rate_us = 0x7f0700ef;
        public static final int ic_recover_photos_and_videos_icon = 0x7f0700f0;
        public static final int ic_recovered_icon = 0x7f0700f1;
        public static final int ic_rectangle_5 = 0x7f0700f2;
        public static final int ic_share = 0x7f0700f3;
        public static final int ic_share_button_card = 0x7f0700f4;
        public static final int ic_share_photos_and_videos_icon = 0x7f0700f5;
        public static final int ic_splash_btn = 0x7f0700f6;
        public static final int ic_videos_icon = 0x7f0700f7;
        public static final int icm_rctngle = 0x7f0700f8;
        public static final int icon = 0x7f0700f9;
        public static final int icon_next = 0x7f0700fa;
        public static final int icon_pause = 0x7f0700fb;
        public static final int icon_play = 0x7f0700fc;
        public static final int icon_previous = 0x7f0700fd;
        public static final int indicator_default = 0x7f0700ff;
        public static final int indicator_selected = 0x7f070100;
        public static final int indicator_selector = 0x7f070101;
        public static final int intro_first = 0x7f070102;
        public static final int intro_fourth = 0x7f070103;
        public static final int intro_second = 0x7f070104;
        public static final int intro_third = 0x7f070105;
        public static final int permission_dialog = 0x7f07012f;
        public static final int placeholder = 0x7f070130;
        public static final int rect_bg = 0x7f070131;
        public static final int rounded_corner_card = 0x7f070132;
        public static final int rounded_rectangle = 0x7f070133;
        public static final int splsh = 0x7f070134;
        public static final int testrect = 0x7f070137;
        public static final int testrectred = 0x7f070138;
        public static final int user_icon = 0x7f07013b;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_advertiser = 0x7f080047;
        public static final int ad_app_icon = 0x7f080048;
        public static final int ad_body = 0x7f080049;
        public static final int ad_call_to_action = 0x7f08004a;
        public static final int ad_choices_container = 0x7f08004b;
        public static final int ad_headline = 0x7f08004c;
        public static final int ad_media = 0x7f08004d;
        public static final int ad_price = 0x7f08004e;
        public static final int ad_stars = 0x7f08004f;
        public static final int ad_store = 0x7f080050;
        public static final int ad_titlee = 0x7f080051;
        public static final int ad_view = 0x7f080052;
        public static final int album_card = 0x7f080056;
        public static final int allow = 0x7f08005b;
        public static final int animationView = 0x7f08005f;
        public static final int appDescription2 = 0x7f080062;
        public static final int appIcon = 0x7f080063;
        public static final int appTitle = 0x7f080064;
        public static final int audio_numbers = 0x7f080068;
        public static final int audio_tv_file_name = 0x7f080069;
        public static final int backBtnn = 0x7f08006f;
        public static final int backButton = 0x7f080070;
        public static final int background_img = 0x7f080071;
        public static final int banner_wtspp = 0x7f080072;
        public static final int bg_layer = 0x7f080078;
        public static final int bottom_layout = 0x7f08007b;
        public static final int btn_close_result = 0x7f080085;
        public static final int btn_get_started = 0x7f080086;
        public static final int bubble_layout = 0x7f080087;
        public static final int bubble_layout_parent = 0x7f080088;
        public static final int cancel = 0x7f08008c;
        public static final int cardView = 0x7f08008f;
        public static final int category_title = 0x7f080091;
        public static final int contFlayout = 0x7f0800ad;
        public static final int contLayout = 0x7f0800ae;
        public static final int contLayoutMain = 0x7f0800af;
        public static final int date = 0x7f0800bd;
        public static final int delCont = 0x7f0800c3;
        public static final int deleted_audio_banner = 0x7f0800c4;
        public static final int deleted_image_banner = 0x7f0800c5;
        public static final int deleted_video_banner = 0x7f0800c6;
        public static final int dialogDescription = 0x7f0800ce;
        public static final int dialogTitle = 0x7f0800cf;
        public static final int drawer_layout = 0x7f0800e0;
        public static final int drawer_layout_id = 0x7f0800e1;
        public static final int fLayout = 0x7f0800f5;
        public static final int file_share = 0x7f0800f7;
        public static final int files = 0x7f0800f8;
        public static final int first = 0x7f0800fd;
        public static final int fourth = 0x7f080107;
        public static final int fragment_container = 0x7f080108;
        public static final int goNext = 0x7f080114;
        public static final int gobackk = 0x7f080115;
        public static final int goingBack = 0x7f080116;
        public static final int guideline = 0x7f08011d;
        public static final int home_btn_wtsap_messages = 0x7f080123;
        public static final int image_numbers = 0x7f08012d;
        public static final int img = 0x7f08012e;
        public static final int imgGridRecyclerView = 0x7f08012f;
        public static final int img_file = 0x7f080130;
        public static final int img_holder = 0x7f080131;
        public static final int intro_banner = 0x7f080135;
        public static final int intro_description = 0x7f080136;
        public static final int intro_img = 0x7f080137;
        public static final int intro_title = 0x7f080138;
        public static final int iv_feature = 0x7f08013d;
        public static final int iv_icon = 0x7f08013e;
        public static final int iv_image = 0x7f08013f;
        public static final int iv_play_btn = 0x7f080140;
        public static final int l1 = 0x7f080143;
        public static final int l2 = 0x7f080144;
        public static final int lay_pagecount = 0x7f080146;
        public static final int ll = 0x7f080151;
        public static final int llContent = 0x7f080152;
        public static final int llRoot = 0x7f080153;
        public static final int ll_title_desc = 0x7f080154;
        public static final int loading_indicator = 0x7f080155;
        public static final int loading_my_view = 0x7f080156;
        public static final int mViewDivider = 0x7f080158;
        public static final int m_progress_bar = 0x7f080159;
        public static final int mainHeadd = 0x7f08015a;
        public static final int main_item_bag = 0x7f08015b;
        public static final int main_native = 0x7f08015c;
        public static final int main_vctr = 0x7f08015d;
        public static final int menu_btn = 0x7f080176;
        public static final int menubtn = 0x7f080177;
        public static final int messageTextImage = 0x7f080179;
        public static final int messages = 0x7f08017a;
        public static final int mrec_saved = 0x7f080185;
        public static final int music_desc = 0x7f08019e;
        public static final int music_smbol = 0x7f08019f;
        public static final int music_title = 0x7f0801a0;
        public static final int myapp_title = 0x7f0801a1;
        public static final int native_ad_advertiser = 0x7f0801a2;
        public static final int native_ad_body = 0x7f0801a3;
        public static final int native_ad_call_to_action = 0x7f0801a4;
        public static final int native_ad_icon = 0x7f0801a5;
        public static final int native_ad_media = 0x7f0801a6;
        public static final int native_ad_title = 0x7f0801a7;
        public static final int nav_exit = 0x7f0801a8;
        public static final int nav_gallery = 0x7f0801a9;
        public static final int nav_policy = 0x7f0801aa;
        public static final int nav_rate = 0x7f0801ab;
        public static final int nav_share = 0x7f0801ac;
        public static final int nav_view = 0x7f0801ad;
        public static final int navigateBack = 0x7f0801ae;
        public static final int navigationview_id = 0x7f0801b6;
        public static final int next = 0x7f0801bb;
        public static final int no_file_error = 0x7f0801be;
        public static final int no_preview = 0x7f0801bf;
        public static final int nodata = 0x7f0801c0;
        public static final int nodataView = 0x7f0801c1;
        public static final int openDrawer = 0x7f0801cb;
        public static final int otherText = 0x7f0801cc;
        public static final int pause = 0x7f0801d9;
        public static final int pdfView = 0x7f0801da;
        public static final int pdf_image = 0x7f0801db;
        public static final int pdf_view_pager = 0x7f0801dc;
        public static final int play_btn = 0x7f0801e0;
        public static final int player_equilizer = 0x7f0801e1;
        public static final int preview_image = 0x7f0801e5;
        public static final int previous = 0x7f0801e6;
        public static final int prgressBarImage = 0x7f0801e7;
        public static final int profilePic = 0x7f0801e8;
        public static final int progressBar = 0x7f0801e9;
        public static final int recoverPhotos = 0x7f0801ee;
        public static final int recover_img = 0x7f0801ef;
        public static final int recover_view = 0x7f0801f0;
        public static final int recyclerViewImage = 0x7f0801f2;
        public static final int recyclerview = 0x7f0801f3;
        public static final int relativLayout = 0x7f0801f4;
        public static final int rl_app_detail = 0x7f0801fe;
        public static final int rv_recover_audios = 0x7f080201;
        public static final int rv_recover_imgs = 0x7f080202;
        public static final int rv_recover_videos = 0x7f080203;
        public static final int rv_restored_photos = 0x7f080204;
        public static final int screen_viewpager = 0x7f08020a;
        public static final int second = 0x7f08021a;
        public static final int seekBar = 0x7f08021b;
        public static final int share_view = 0x7f08021f;
        public static final int songLabel = 0x7f08022f;
        public static final int splash_native = 0x7f080233;
        public static final int tabLayout = 0x7f08024a;
        public static final int tab_indicator = 0x7f08024b;
        public static final int tab_main_banner = 0x7f08024c;
        public static final int tab_txt1 = 0x7f08024d;
        public static final int tab_txt2 = 0x7f08024e;
        public static final int text = 0x7f080261;
        public static final int textNoData = 0x7f080264;
        public static final int third = 0x7f080272;
        public static final int thirdText = 0x7f080273;
        public static final int thumbImage = 0x7f080274;
        public static final int toolBar2 = 0x7f08027a;
        public static final int toolbar = 0x7f08027b;
        public static final int tvDate = 0x7f080287;
        public static final int tvNumber = 0x7f080288;
        public static final int tvSize = 0x7f080289;
        public static final int tv_ad = 0x7f08028a;
        public static final int tv_long_desc = 0x7f08028b;
        public static final int tv_short_desc = 0x7f08028c;
        public static final int tv_title = 0x7f08028d;
        public static final int txtDateOfText = 0x7f08028e;
        public static final int txtTimeFrom = 0x7f08028f;
        public static final int txt_counter1 = 0x7f080290;
        public static final int txt_counter2 = 0x7f080291;
        public static final int txt_pagecount = 0x7f080292;
        public static final int userName = 0x7f080298;
        public static final int user_chat_detail_banner = 0x7f080299;
        public static final int vidTitle = 0x7f08029b;
        public static final int videoView1 = 0x7f08029c;
        public static final int video_numbers = 0x7f08029d;
        public static final int video_preview_banner = 0x7f08029e;
        public static final int view_audios = 0x7f08029f;
        public static final int view_deep_scan = 0x7f0802a0;
        public static final int view_documents = 0x7f0802a1;
        public static final int view_quick_scan = 0x7f0802a3;
        public static final int view_videos = 0x7f0802a4;
        public static final int whatsappCollection = 0x7f0802ac;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_audio_list = 0x7f0b001c;
        public static final int activity_deleted_video_list = 0x7f0b001d;
        public static final int activity_document_list = 0x7f0b001e;
        public static final int activity_document_restorer = 0x7f0b001f;
        public static final int activity_final_image_view_restorer = 0x7f0b0020;
        public static final int activity_image_preview = 0x7f0b0021;
        public static final int activity_intro = 0x7f0b0022;
        public static final int activity_main = 0x7f0b0023;
        public static final int activity_pdf_preview_full_screen = 0x7f0b0024;
        public static final int activity_play_audio_file = 0x7f0b0025;
        public static final int activity_save_data = 0x7f0b0026;
        public static final int activity_saved_gallery_layout = 0x7f0b0027;
        public static final int activity_simple_drawer = 0x7f0b0028;
        public static final int activity_user_chat_detail = 0x7f0b0029;
        public static final int activity_video_display = 0x7f0b002a;
        public static final int activity_wtsapp_chats = 0x7f0b002b;
        public static final int ad_unified = 0x7f0b002c;
        public static final int app_bar_default = 0x7f0b002d;
        public static final int applovin_native_layout = 0x7f0b002e;
        public static final int card_audio_item = 0x7f0b0031;
        public static final int card_pdf = 0x7f0b0032;
        public static final int card_video_recovered_item = 0x7f0b0033;
        public static final int card_view_recover_audio_item = 0x7f0b0034;
        public static final int card_view_recover_document_item = 0x7f0b0035;
        public static final int card_view_recover_img_item = 0x7f0b0036;
        public static final int card_view_recover_video_item = 0x7f0b0037;
        public static final int card_view_reovered_img_item = 0x7f0b0038;
        public static final int content_main = 0x7f0b0039;
        public static final int custom_notification_layout = 0x7f0b003b;
        public static final int custom_row_for_image = 0x7f0b003c;
        public static final int custom_tabs_view = 0x7f0b003d;
        public static final int dialogue = 0x7f0b004d;
        public static final int exit_app_layout = 0x7f0b004f;
        public static final int fragment_about_us = 0x7f0b0051;
        public static final int fragment_contact_us = 0x7f0b0052;
        public static final int fragment_home = 0x7f0b0053;
        public static final int fragment_whats_app = 0x7f0b0054;
        public static final int image_display = 0x7f0b0055;
        public static final int layout_loading_dialog = 0x7f0b0056;
        public static final int layout_screen = 0x7f0b0057;
        public static final int loading_layout = 0x7f0b0058;
        public static final int mini_native_ad_layout = 0x7f0b006b;
        public static final int native_big = 0x7f0b008a;
        public static final int nav_header_main = 0x7f0b008b;
        public static final int parent_recyler = 0x7f0b009b;
        public static final int pdf_viewer_item = 0x7f0b009c;
        public static final int photos_item = 0x7f0b009d;
        public static final int splash_screen = 0x7f0b00a2;
        public static final int whatsapp_item = 0x7f0b00b4;

        private layout() {
        }
    }

    public static final class menu {
        public static final int activity_main_drawer = 0x7f0c0000;

        private menu() {
        }
    }

    public static final class raw {
        public static final int equilizer = 0x7f0e0000;
        public static final int mloading = 0x7f0e0002;
        public static final int start_anim = 0x7f0e0003;

        private raw() {
        }
    }

    public static final class string {
        public static final int ad_action = 0x7f0f001b;
        public static final int ad_attribution = 0x7f0f001c;
        public static final int app_descp = 0x7f0f001e;
        public static final int app_name = 0x7f0f001f;
        public static final int create_backup_dir = 0x7f0f003b;
        public static final int create_backup_dir_failed = 0x7f0f003c;
        public static final int create_msg_log_failed = 0x7f0f003d;
        public static final int default_web_client_id = 0x7f0f003e;
        public static final int gcm_defaultSenderId = 0x7f0f004a;
        public static final int google_api_key = 0x7f0f004b;
        public static final int google_app_id = 0x7f0f004c;
        public static final int google_crash_reporting_api_key = 0x7f0f004d;
        public static final int google_storage_bucket = 0x7f0f004e;
        public static final int hello_blank_fragment = 0x7f0f004f;
        public static final int navigation_drawer_close = 0x7f0f00a4;
        public static final int navigation_drawer_open = 0x7f0f00a5;
        public static final int open_app_ad_unit = 0x7f0f00ad;
        public static final int privacy_policy_link = 0x7f0f00b3;
        public static final int project_id = 0x7f0f00b4;
        public static final int recovery_app_banner = 0x7f0f00b5;
        public static final int recovery_app_id = 0x7f0f00b6;
        public static final int recovery_interstitial_id = 0x7f0f00b7;
        public static final int recovery_native_id = 0x7f0f00b8;
        public static final int restoring_number_format = 0x7f0f00b9;
        public static final int restoring_number_format_Audio = 0x7f0f00ba;
        public static final int restoring_number_format_video = 0x7f0f00bb;
        public static final int unable_to_delete = 0x7f0f00c5;
        public static final int update = 0x7f0f00c6;
        public static final int youAreNotUpdatedMessage = 0x7f0f00c7;
        public static final int youAreNotUpdatedMessage1 = 0x7f0f00c8;
        public static final int youAreNotUpdatedTitle = 0x7f0f00c9;

        private string() {
        }
    }

    public static final class style {
        public static final int Alert_Button_Neutral = 0x7f100000;
        public static final int Alert_Button_Positive = 0x7f100001;
        public static final int AppTheme = 0x7f10000a;
        public static final int AppTheme_AdAttribution = 0x7f10000b;
        public static final int AppTheme_AppBarOverlay = 0x7f10000c;
        public static final int AppTheme_PopupOverlay = 0x7f10000d;
        public static final int CustomBottomSheetDialogTheme = 0x7f100119;
        public static final int CustomBottomSheetStyle = 0x7f10011a;
        public static final int DatePickerStyle = 0x7f10011b;
        public static final int MineCustomTabText = 0x7f100131;
        public static final int MyAlertDialogStyle = 0x7f100132;
        public static final int MyAppTheme = 0x7f100133;
        public static final int ProgressBarStyle = 0x7f100142;
        public static final int SpinnerDatePickerDialogTheme = 0x7f100186;
        public static final int ToolbarTheme = 0x7f1002d9;
        public static final int Widget = 0x7f1002da;
        public static final int Widget_BackgroundSimpleTextEdit = 0x7f100324;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f120000;
        public static final int data_extraction_rules = 0x7f120001;
        public static final int file_paths = 0x7f120002;
        public static final int network_security_config = 0x7f120004;

        private xml() {
        }
    }
}
