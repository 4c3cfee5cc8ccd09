package rennotix.android.gns;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int nav_slide_in_left = 0x7f010030;
        public static int nav_slide_in_right = 0x7f010031;
        public static int nav_slide_out_left = 0x7f010032;
        public static int nav_slide_out_right = 0x7f010033;

        private anim() {
        }
    }

    public static final class attr {
        public static int exampleColor = 0x7f0301b1;
        public static int exampleDimension = 0x7f0301b2;
        public static int exampleDrawable = 0x7f0301b3;
        public static int exampleString = 0x7f0301b4;

        private attr() {
        }
    }

    public static final class color {
        public static int app_blue = 0x7f05001d;
        public static int black = 0x7f050022;
        public static int drawer_bg_color = 0x7f050078;
        public static int gray_400 = 0x7f05007d;
        public static int gray_600 = 0x7f05007e;
        public static int ic_launcher_background = 0x7f050081;
        public static int light_bg_color = 0x7f050082;
        public static int light_blue_400 = 0x7f050083;
        public static int light_blue_600 = 0x7f050084;
        public static int next_button_text_color = 0x7f0502aa;
        public static int purple_200 = 0x7f0502b5;
        public static int purple_500 = 0x7f0502b6;
        public static int purple_700 = 0x7f0502b7;
        public static int question_answer_bg = 0x7f0502b8;
        public static int question_answer_stroke = 0x7f0502b9;
        public static int question_bottom_view_button_text = 0x7f0502ba;
        public static int reset_progress_button_color = 0x7f0502bb;
        public static int search_view_bg_tint = 0x7f0502be;
        public static int section_row_item_bg = 0x7f0502c3;
        public static int section_row_text = 0x7f0502c4;
        public static int teal_200 = 0x7f0502cb;
        public static int teal_700 = 0x7f0502cc;
        public static int white = 0x7f0502cf;

        private color() {
        }
    }

    public static final class drawable {
        public static int custom_cursor = 0x7f070096;
        public static int ic_activation = 0x7f0700ac;
        public static int ic_android_arrow_back = 0x7f0700ad;
        public static int ic_baseline_rate_review_24 = 0x7f0700af;
        public static int ic_book = 0x7f0700b0;
        public static int ic_burger = 0x7f0700b1;
        public static int ic_disclaimer = 0x7f0700ba;
        public static int ic_exam_failed = 0x7f0700bb;
        public static int ic_exam_passed = 0x7f0700bc;
        public static int ic_gns_icon = 0x7f0700bd;
        public static int ic_gun = 0x7f0700be;
        public static int ic_heart_empty = 0x7f0700bf;
        public static int ic_heart_full = 0x7f0700c0;
        public static int ic_hospital_sign = 0x7f0700c1;
        public static int ic_info = 0x7f0700c2;
        public static int ic_launcher_background = 0x7f0700c4;
        public static int ic_launcher_foreground = 0x7f0700c5;
        public static int ic_law = 0x7f0700c6;
        public static int ic_mail = 0x7f0700ca;
        public static int ic_paper_plane = 0x7f0700d0;
        public static int ic_planning = 0x7f0700d1;
        public static int ic_rate = 0x7f0700d2;
        public static int ic_reset_fav = 0x7f0700d3;
        public static int ic_reset_update = 0x7f0700d4;
        public static int ic_rifle = 0x7f0700d5;
        public static int ic_scroll = 0x7f0700d6;
        public static int ic_search = 0x7f0700d7;
        public static int ic_specialimage_0 = 0x7f0700d9;
        public static int ic_specialimage_1 = 0x7f0700da;
        public static int ic_specialimage_2 = 0x7f0700db;
        public static int ic_target = 0x7f0700dc;
        public static int ic_telegram_logo = 0x7f0700dd;
        public static int ic_test_end = 0x7f0700de;
        public static int ic_update_online = 0x7f0700df;
        public static int ic_version = 0x7f0700e0;
        public static int ic_warning = 0x7f0700e1;
        public static int progress = 0x7f070189;
        public static int random = 0x7f07018a;
        public static int rounded_button_background = 0x7f07018b;
        public static int rounded_corner_image_button = 0x7f07018c;
        public static int shape = 0x7f07018d;

        private drawable() {
        }
    }

    public static final class id {
        public static int ExitButton = 0x7f090004;
        public static int action_comment = 0x7f09003b;
        public static int action_fav = 0x7f09003f;
        public static int action_mainFragment_to_sectionFragment = 0x7f090041;
        public static int action_settings = 0x7f090047;
        public static int activation_code = 0x7f09004a;
        public static int ad_view = 0x7f09004d;
        public static int appSearchBar = 0x7f090061;
        public static int app_version = 0x7f090062;
        public static int bottom_nav_view = 0x7f090075;
        public static int bottom_view = 0x7f090076;
        public static int button2 = 0x7f09007b;
        public static int codeButton = 0x7f090094;
        public static int codeTextField = 0x7f090095;
        public static int commentTextView = 0x7f090097;
        public static int comment_button = 0x7f090098;
        public static int disclaimer = 0x7f0900be;
        public static int drawerLayout = 0x7f0900dc;
        public static int emailTextField = 0x7f0900e4;
        public static int empty_0 = 0x7f0900e6;
        public static int empty_1 = 0x7f0900e7;
        public static int exit_button = 0x7f0900ed;
        public static int explanViewStroke = 0x7f0900f0;
        public static int explanationText = 0x7f0900f1;
        public static int fragment_main_section_table = 0x7f090105;
        public static int fragment_search_table = 0x7f090106;
        public static int fragment_section_table = 0x7f090107;
        public static int headerProgressBar = 0x7f090112;
        public static int horizontalScrollView = 0x7f090118;
        public static int idBtnChoice = 0x7f090120;
        public static int idBtnDismiss = 0x7f090121;
        public static int idBtnPayment = 0x7f090122;
        public static int idButtonMessage = 0x7f090123;
        public static int idButtonRate = 0x7f090124;
        public static int idButtonTg = 0x7f090125;
        public static int imageViewTestEnd = 0x7f09012a;
        public static int image_view = 0x7f09012c;
        public static int left_count_label = 0x7f090150;
        public static int like_button = 0x7f090154;
        public static int linearLayoutView = 0x7f090158;
        public static int mainFragment = 0x7f090160;
        public static int mix_answer = 0x7f09017f;
        public static int nav_contact = 0x7f09019f;
        public static int nav_graph = 0x7f0901a1;
        public static int nav_host_fragment = 0x7f0901a2;
        public static int nav_host_fragment_content_main = 0x7f0901a4;
        public static int nav_rate = 0x7f0901a5;
        public static int nav_scroll = 0x7f0901a6;
        public static int nav_telegram = 0x7f0901a7;
        public static int nav_view = 0x7f0901a8;
        public static int next_button = 0x7f0901b4;
        public static int next_button_full = 0x7f0901b5;
        public static int one_question_recycler_view = 0x7f0901c2;
        public static int paymentButton = 0x7f0901d0;
        public static int percentTextView = 0x7f0901d3;
        public static int questionDescription = 0x7f0901dc;
        public static int questionImage = 0x7f0901dd;
        public static int questionRecycler = 0x7f0901de;
        public static int questionTitle = 0x7f0901df;
        public static int question_title = 0x7f0901e0;
        public static int reset_favourites = 0x7f0901e8;
        public static int reset_progress = 0x7f0901e9;
        public static int reset_progress_button = 0x7f0901ea;
        public static int reset_progress_table = 0x7f0901eb;
        public static int reset_switch = 0x7f0901ec;
        public static int reset_title = 0x7f0901ed;
        public static int reset_update = 0x7f0901ee;
        public static int resultTextView = 0x7f0901ef;
        public static int right_percent_label = 0x7f0901f5;
        public static int roundedViewLayout = 0x7f0901fa;
        public static int searchFragment = 0x7f090207;
        public static int searchView = 0x7f090208;
        public static int search_linear_layout = 0x7f090210;
        public static int search_view = 0x7f090214;
        public static int sectionFragment = 0x7f090223;
        public static int sectionTable = 0x7f090224;
        public static int section_row_item_progress_progress_view = 0x7f090225;
        public static int showAnswersButton = 0x7f09022c;
        public static int spinner = 0x7f09023d;
        public static int startAgainButton = 0x7f09024d;
        public static int sub_title = 0x7f090255;
        public static int test_end_layout = 0x7f090269;
        public static int textView2 = 0x7f090271;
        public static int textView4 = 0x7f090272;
        public static int textViewClose = 0x7f090273;
        public static int textViewContact = 0x7f090274;
        public static int title = 0x7f090281;
        public static int titleTextView = 0x7f090283;
        public static int toSectionNav = 0x7f090285;
        public static int toolbar = 0x7f090287;
        public static int update_activity_title = 0x7f09029c;
        public static int update_button = 0x7f09029d;
        public static int update_online = 0x7f09029e;
        public static int update_view_progress_view = 0x7f09029f;
        public static int upperTextView = 0x7f0902a0;
        public static int view = 0x7f0902aa;
        public static int view2 = 0x7f0902ab;
        public static int viewPager = 0x7f0902ac;
        public static int view_stroke = 0x7f0902ae;
        public static int workOnMistakeButton = 0x7f0902bc;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_information = 0x7f0c001d;
        public static int activity_main = 0x7f0c001e;
        public static int activity_one_question = 0x7f0c001f;
        public static int activity_payment = 0x7f0c0020;
        public static int activity_reset_progress = 0x7f0c0021;
        public static int activity_ru_store = 0x7f0c0022;
        public static int activity_search = 0x7f0c0023;
        public static int activity_section = 0x7f0c0024;
        public static int activity_test = 0x7f0c0025;
        public static int activity_test_end = 0x7f0c0026;
        public static int activity_update = 0x7f0c0027;
        public static int bottom_sheet_dialog = 0x7f0c0028;
        public static int bottom_sheet_dialog_payment = 0x7f0c0029;
        public static int bottom_sheet_dialog_rate = 0x7f0c002a;
        public static int bottom_sheet_dialog_tg = 0x7f0c002b;
        public static int bottom_sheet_picker = 0x7f0c002c;
        public static int content_main = 0x7f0c002d;
        public static int empty_cell = 0x7f0c0047;
        public static int fragment_main = 0x7f0c0048;
        public static int fragment_question_page = 0x7f0c0049;
        public static int fragment_search = 0x7f0c004a;
        public static int fragment_section = 0x7f0c004b;
        public static int nav_header = 0x7f0c0093;
        public static int question_answer_choice = 0x7f0c009a;
        public static int question_bottom_view = 0x7f0c009b;
        public static int question_description = 0x7f0c009c;
        public static int question_explanation = 0x7f0c009d;
        public static int question_image = 0x7f0c009e;
        public static int question_layout = 0x7f0c009f;
        public static int question_title = 0x7f0c00a0;
        public static int reset_cell = 0x7f0c00a1;
        public static int search_item = 0x7f0c00a2;
        public static int section_header = 0x7f0c00a3;
        public static int section_progress_header = 0x7f0c00a4;
        public static int section_row_item = 0x7f0c00a5;
        public static int section_row_item_no_image = 0x7f0c00a6;
        public static int section_row_item_progress = 0x7f0c00a7;
        public static int section_row_item_progress_image = 0x7f0c00a8;
        public static int section_row_item_progress_only_title = 0x7f0c00a9;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_main_activity = 0x7f0e0000;
        public static int menu_nav_bottom = 0x7f0e0001;
        public static int menu_payment = 0x7f0e0002;
        public static int menu_search = 0x7f0e0003;
        public static int menu_test = 0x7f0e0004;
        public static int nav_menu = 0x7f0e0005;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_round = 0x7f0f0001;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 0x7f100000;

        private navigation() {
        }
    }

    public static final class string {
        public static int action_settings = 0x7f13001b;
        public static int app_name = 0x7f130022;
        public static int close = 0x7f130038;
        public static int first_fragment_label = 0x7f13005a;
        public static int header_text = 0x7f13005d;
        public static int hello_blank_fragment = 0x7f13005e;
        public static int hello_first_fragment = 0x7f13005f;
        public static int hello_second_fragment = 0x7f130060;
        public static int large_text = 0x7f130068;
        public static int next = 0x7f1300ea;
        public static int open = 0x7f1300ef;
        public static int previous = 0x7f1300f5;
        public static int second_fragment_label = 0x7f1300fe;
        public static int title_activity_main = 0x7f130104;
        public static int title_activity_payment = 0x7f130105;

        private string() {
        }
    }

    public static final class style {
        public static int AlertDialogTheme = 0x7f140002;
        public static int DefaultNumberPickerTheme = 0x7f140124;
        public static int NegativeButtonStyle = 0x7f140150;
        public static int PositiveButtonStyle = 0x7f14015f;
        public static int SearchViewStyle = 0x7f140171;
        public static int Theme_Androidgns = 0x7f140220;
        public static int Theme_Androidgns_AppBarOverlay = 0x7f140221;
        public static int Theme_Androidgns_NoActionBar = 0x7f140222;
        public static int Theme_Androidgns_PopupOverlay = 0x7f140223;
        public static int Widget_Theme_Androidgns_MyView = 0x7f14046f;

        private style() {
        }
    }

    public static final class styleable {
        public static int pook_exampleColor = 0;
        public static int pook_exampleDimension = 1;
        public static int pook_exampleDrawable = 2;
        public static int pook_exampleString = 3;
        public static int[] pook = {0x7f0301b1, 0x7f0301b2, 0x7f0301b3, 0x7f0301b4};

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f160000;
        public static int data_extraction_rules = 0x7f160001;

        private xml() {
        }
    }
}
