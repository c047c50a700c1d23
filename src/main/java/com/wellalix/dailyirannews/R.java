package com.wellalix.dailyirannews;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}

        public static final int slide_down = 2130772008;

        public static final int slide_in_left = 2130772009;

        public static final int slide_in_right = 2130772010;

        public static final int slide_out_left = 2130772011;

        public static final int slide_out_right = 2130772012;

        public static final int slide_up = 2130772013;
    }

    public static final class array {
        private array() {}

        public static final int app_theme_entries = 2130903040;

        public static final int app_theme_values = 2130903041;

        public static final int categories = 2130903042;

        public static final int language_entries = 2130903043;

        public static final int language_values = 2130903044;

        public static final int post_view_entries = 2130903045;

        public static final int post_view_values = 2130903046;
    }

    public static final class color {
        private color() {}

        public static final int black = 2131099708;

        public static final int blue_grey_200 = 2131099709;

        public static final int blue_grey_800 = 2131099710;

        public static final int colorSpace = 2131099727;

        public static final int colorSurface = 2131099728;

        public static final int color_btn_text = 2131099729;

        public static final int color_inactive_indicator = 2131099730;

        public static final int color_main_appbar = 2131099731;

        public static final int color_main_nav_header = 2131099732;

        public static final int color_main_nav_header_divider = 2131099733;

        public static final int color_menu_icon = 2131099734;

        public static final int color_selected_category = 2131099735;

        public static final int color_selected_category_text = 2131099736;

        public static final int color_text = 2131099737;

        public static final int color_topic_selected = 2131099738;

        public static final int color_unselected_category_bg = 2131099739;

        public static final int dark_grey = 2131099751;

        public static final int ic_launcher_background = 2131099802;

        public static final int light_grey = 2131099803;

        public static final int teal_200 = 2131100314;

        public static final int teal_700 = 2131100315;

        public static final int text_color_secondary = 2131100317;

        public static final int white = 2131100320;
    }

    public static final class dimen {
        private dimen() {}

        public static final int actionBarHeight = 2131165265;

        public static final int activity_horizontal_margin = 2131165266;

        public static final int activity_vertical_margin = 2131165267;

        public static final int default_icon_size = 2131165284;

        public static final int desc_padding = 2131165285;

        public static final int dots_height = 2131165336;

        public static final int dots_margin_bottom = 2131165337;

        public static final int fab_margin = 2131165338;

        public static final int fontsize = 2131165350;

        public static final int img_width_height = 2131165359;

        public static final int menu_item_icon_size = 2131165607;

        public static final int menu_item_ripple_size = 2131165608;

        public static final int menu_item_size = 2131165609;

        public static final int module_header_title_font_size = 2131165610;

        public static final int nav_header_height = 2131165806;

        public static final int nav_header_vertical_spacing = 2131165807;

        public static final int slide_desc = 2131165830;

        public static final int slide_title = 2131165831;
    }

    public static final class drawable {
        private drawable() {}

        public static final int bg_category_selected = 2131230862;

        public static final int bg_notification_badge = 2131230863;

        public static final int bg_topic_selection_btn = 2131230864;

        public static final int bg_topics_selection_btn_continue = 2131230865;

        public static final int btn_continue_ripple = 2131230870;

        public static final int category_border = 2131230875;

        public static final int ic_arrow_back = 2131231154;

        public static final int ic_bookmark_filled = 2131231157;

        public static final int ic_bookmark_unfilled = 2131231158;

        public static final int ic_calendar = 2131231159;

        public static final int ic_close = 2131231162;

        public static final int ic_drag_and_drop = 2131231163;

        public static final int ic_eye = 2131231164;

        public static final int ic_launcher_background = 2131231166;

        public static final int ic_launcher_foreground = 2131231167;

        public static final int ic_notification_icon = 2131231175;

        public static final int ic_thumb_filled = 2131231176;

        public static final int ic_thumb_unfilled = 2131231177;

        public static final int intro_img_list = 2131231183;

        public static final int intro_img_premium = 2131231184;

        public static final int intro_img_science = 2131231185;

        public static final int intro_img_settings = 2131231186;

        public static final int menu_ic_add = 2131231205;

        public static final int menu_ic_add_bookmark = 2131231206;

        public static final int menu_ic_change_list_view = 2131231207;

        public static final int menu_ic_download = 2131231208;

        public static final int menu_ic_font_size = 2131231209;

        public static final int menu_ic_more = 2131231210;

        public static final int menu_ic_notification = 2131231211;

        public static final int menu_ic_open_in_browser = 2131231212;

        public static final int menu_ic_refresh = 2131231213;

        public static final int menu_ic_remove_bookmark = 2131231214;

        public static final int menu_ic_search = 2131231215;

        public static final int menu_ic_translate = 2131231216;

        public static final int menu_icon_share = 2131231217;

        public static final int nav_ic_about_us = 2131231256;

        public static final int nav_ic_app_intro = 2131231257;

        public static final int nav_ic_bookmarks = 2131231258;

        public static final int nav_ic_downloaded_news = 2131231259;

        public static final int nav_ic_edit = 2131231260;

        public static final int nav_ic_faqs = 2131231261;

        public static final int nav_ic_history = 2131231262;

        public static final int nav_ic_home = 2131231263;

        public static final int nav_ic_instagram = 2131231264;

        public static final int nav_ic_manage_topics = 2131231265;

        public static final int nav_ic_notification = 2131231266;

        public static final int nav_ic_rate_app = 2131231267;

        public static final int nav_ic_recommended_apps = 2131231268;

        public static final int nav_ic_remove_ads = 2131231269;

        public static final int nav_ic_report_problem = 2131231270;

        public static final int nav_ic_search = 2131231271;

        public static final int nav_ic_share_app = 2131231272;

        public static final int news_default = 2131231274;

        public static final int premium_icon = 2131231289;

        public static final int side_nav_bar = 2131231290;

        public static final int subs_ic_free_trial = 2131231291;

        public static final int subs_ic_no_ads = 2131231292;

        public static final int subs_ic_offline_reading = 2131231293;

        public static final int subs_ic_saved_searches = 2131231294;
    }

    public static final class font {
        private font() {}

        public static final int poppins = 2131296256;

        public static final int poppins_bold = 2131296257;

        public static final int rubik = 2131296258;

        public static final int rubik_bold = 2131296259;

        public static final int rubik_medium = 2131296260;

        public static final int titilliumweb_regular = 2131296261;
    }

    public static final class id {
        private id() {}

        public static final int action_add_topics = 2131361913;

        public static final int action_clear_all_bookmarks = 2131361921;

        public static final int action_clear_all_reading_history = 2131361922;

        public static final int action_complete_news_bookmark = 2131361923;

        public static final int action_complete_news_font_size = 2131361924;

        public static final int action_complete_news_open_browser = 2131361925;

        public static final int action_complete_news_share = 2131361926;

        public static final int action_complete_news_translate = 2131361927;

        public static final int action_delete_all = 2131361930;

        public static final int action_dictionary_search = 2131361931;

        public static final int action_manage_subscription = 2131361934;

        public static final int action_manage_topics = 2131361935;

        public static final int action_menu_search = 2131361938;

        public static final int action_newsloader_bookmark = 2131361942;

        public static final int action_newsloader_download = 2131361943;

        public static final int action_newsloader_font_size = 2131361944;

        public static final int action_newsloader_share = 2131361945;

        public static final int action_notification_loader_bookmark = 2131361946;

        public static final int action_notification_loader_font_size = 2131361947;

        public static final int action_notification_loader_open_browser = 2131361948;

        public static final int action_notification_loader_share = 2131361949;

        public static final int action_notification_loader_translate = 2131361950;

        public static final int action_search = 2131361951;

        public static final int action_search_bookmarks = 2131361952;

        public static final int action_search_reading_history = 2131361953;

        public static final int action_select_date = 2131361954;

        public static final int ad_app_icon = 2131361959;

        public static final int ad_attribution = 2131361960;

        public static final int ad_back = 2131361961;

        public static final int ad_body = 2131361962;

        public static final int ad_call_to_action = 2131361963;

        public static final int ad_headline = 2131361967;

        public static final int ad_image = 2131361968;

        public static final int ad_linearLayout = 2131361969;

        public static final int ad_privacy_icon = 2131361970;

        public static final int addTopic = 2131361978;

        public static final int appBar = 2131362008;

        public static final int app_bar_main = 2131362015;

        public static final int app_subscription_toolbar = 2131362019;

        public static final int appbarLayout = 2131362020;

        public static final int banner_container_bookmarks = 2131362036;

        public static final int banner_container_complete = 2131362037;

        public static final int banner_container_dictionary = 2131362038;

        public static final int banner_container_main_activity = 2131362039;

        public static final int banner_container_my_news_activity = 2131362040;

        public static final int banner_container_news_loader = 2131362041;

        public static final int banner_container_notifications_history = 2131362042;

        public static final int banner_container_reading_history = 2131362043;

        public static final int banner_container_search = 2131362044;

        public static final int banner_container_url_loader = 2131362045;

        public static final int banner_container_user_suggestions = 2131362046;

        public static final int bookmarksRecyclerView = 2131362053;

        public static final int bookmarksToolbar = 2131362054;

        public static final int browse_by_date_toolbar = 2131362060;

        public static final int btnAddToTopics = 2131362066;

        public static final int btnContinue = 2131362067;

        public static final int btnDone = 2131362068;

        public static final int btnGetStarted = 2131362069;

        public static final int btnLoadSimilarNews = 2131362070;

        public static final int btnReadFullArticle = 2131362071;

        public static final int btnSkip = 2131362072;

        public static final int btnStartTrial = 2131362073;

        public static final int btnSubscribe = 2131362074;

        public static final int cardFreeTrial = 2131362080;

        public static final int cardNoAds = 2131362081;

        public static final int cardOfflineNews = 2131362082;

        public static final int cardSavedSearches = 2131362083;

        public static final int card_view = 2131362085;

        public static final int categoriesRecyclerView = 2131362087;

        public static final int categoryLayout = 2131362088;

        public static final int categoryName = 2131362089;

        public static final int complete_news_coordinatorLayout = 2131362112;

        public static final int complete_news_progressBar = 2131362113;

        public static final int complete_news_toolbar = 2131362114;

        public static final int complete_news_webview = 2131362115;

        public static final int coordinatorLayout = 2131362127;

        public static final int deleteAll = 2131362142;

        public static final int dictionaryProgressbar = 2131362152;

        public static final int divider = 2131362160;

        public static final int downloadedNewsLoaderToolbar = 2131362161;

        public static final int downloadedNewsRecyclerview = 2131362162;

        public static final int downloadedNewsToolbar = 2131362163;

        public static final int downloadedNewsWebview = 2131362164;

        public static final int drawer_layout = 2131362173;

        public static final int featureImageNewsLoader = 2131362200;

        public static final int history_recycleView = 2131362233;

        public static final int indicator_layout = 2131362253;

        public static final int introDescription = 2131362256;

        public static final int introImage = 2131362257;

        public static final int introTitle = 2131362258;

        public static final int ivBookmark = 2131362268;

        public static final int ivDragAndDrop = 2131362269;

        public static final int ivLike = 2131362270;

        public static final int ivPostOpen = 2131362271;

        public static final int ivShare = 2131362272;

        public static final int linearLayout = 2131362284;

        public static final int linearlayout = 2131362287;

        public static final int mProgressBar = 2131362295;

        public static final int mainProgressbar = 2131362296;

        public static final int main_menu_action_change_view = 2131362297;

        public static final int main_menu_action_download = 2131362298;

        public static final int main_menu_action_exit = 2131362299;

        public static final int main_menu_action_recent_notifications = 2131362300;

        public static final int main_menu_action_remove_ads = 2131362301;

        public static final int main_menu_action_search = 2131362302;

        public static final int main_menu_action_settings = 2131362303;

        public static final int manageTopicProgressbar = 2131362304;

        public static final int myNewsPostFrameLayout = 2131362363;

        public static final int myNewsProgressbar = 2131362364;

        public static final int native_ad_container_list = 2131362365;

        public static final int nav_action_about_us = 2131362366;

        public static final int nav_action_bookmarks = 2131362367;

        public static final int nav_action_browse_by_date = 2131362368;

        public static final int nav_action_downloaded_news = 2131362369;

        public static final int nav_action_faqs = 2131362370;

        public static final int nav_action_follow_instagram = 2131362371;

        public static final int nav_action_home = 2131362372;

        public static final int nav_action_liked_news = 2131362373;

        public static final int nav_action_manage_topics = 2131362374;

        public static final int nav_action_my_news = 2131362375;

        public static final int nav_action_rate_app = 2131362376;

        public static final int nav_action_reading_history = 2131362377;

        public static final int nav_action_recent_notifications = 2131362378;

        public static final int nav_action_recommended_apps = 2131362379;

        public static final int nav_action_remove_ads = 2131362380;

        public static final int nav_action_report_problem = 2131362381;

        public static final int nav_action_saved_searches = 2131362382;

        public static final int nav_action_share_app = 2131362383;

        public static final int nav_view = 2131362386;

        public static final int nestedScrollView = 2131362394;

        public static final int nestedScrollViewNewsLoader = 2131362395;

        public static final int newsLoaderContainer = 2131362407;

        public static final int news_end_native_ad_container = 2131362408;

        public static final int news_loader_toolbar = 2131362409;

        public static final int news_top_ad_container_complete = 2131362410;

        public static final int news_top_ad_container_url_loader = 2131362411;

        public static final int notificationIcon = 2131362419;

        public static final int notificationLoaderProgressbar = 2131362420;

        public static final int notificationLoaderToolbar = 2131362421;

        public static final int notificationLoaderWebView = 2131362422;

        public static final int postImage = 2131362447;

        public static final int postLikes = 2131362449;

        public static final int postOpenCount = 2131362450;

        public static final int postRecyclerView = 2131362451;

        public static final int postTiming = 2131362452;

        public static final int postTitle = 2131362453;

        public static final int post_title = 2131362454;

        public static final int postsFrameLayout = 2131362455;

        public static final int premium_icon = 2131362460;

        public static final int readingHistoryRecyclerView = 2131362471;

        public static final int readingHistoryToolbar = 2131362472;

        public static final int recentNotificationToolbar = 2131362473;

        public static final int recentNotificationsLinearLayout = 2131362474;

        public static final int recentSearchesChipGroup = 2131362475;

        public static final int recylerview_dictionary = 2131362479;

        public static final int refresh = 2131362480;

        public static final int related_posts_container_newsloader = 2131362481;

        public static final int related_posts_recycler_view = 2131362482;

        public static final int rvManageTopics = 2131362494;

        public static final int rvUserSuggestions = 2131362495;

        public static final int savedSearchesFragmentContainer = 2131362498;

        public static final int savedSearchesRecyclerview = 2131362499;

        public static final int savedSearchesToolbar = 2131362500;

        public static final int scrollView2 = 2131362508;

        public static final int search_fragment_container = 2131362520;

        public static final int settings = 2131362531;

        public static final int slideViewPager = 2131362544;

        public static final int slider = 2131362545;

        public static final int spinnerCategories = 2131362556;

        public static final int swipe_refresh_layout = 2131362587;

        public static final int textView = 2131362610;

        public static final int textViewSimilarNews = 2131362612;

        public static final int toolbar = 2131362633;

        public static final int toolbarTopics = 2131362634;

        public static final int toolbar_dictionary = 2131362635;

        public static final int toolbar_search = 2131362636;

        public static final int topPart = 2131362639;

        public static final int topicSelectionText = 2131362640;

        public static final int topicsChipGroup = 2131362641;

        public static final int topicsToolbarTitle = 2131362642;

        public static final int trendingNewsRecyclerView = 2131362651;

        public static final int tvBadgeCounter = 2131362653;

        public static final int tvLoadingNews = 2131362654;

        public static final int tvLoadingTopics = 2131362655;

        public static final int tvNoAds = 2131362656;

        public static final int tvNoTopics = 2131362657;

        public static final int tvOfflineNews = 2131362658;

        public static final int tvPrice = 2131362659;

        public static final int tvSavedSearches = 2131362660;

        public static final int tvSearchTerm = 2131362661;

        public static final int tvSourceDomainName = 2131362662;

        public static final int tvSubscriptionDesc = 2131362663;

        public static final int tvTitle = 2131362664;

        public static final int tvTopicName = 2131362665;

        public static final int tv_premium_feature = 2131362666;

        public static final int tv_recent_searches = 2131362667;

        public static final int userSuggestionsToolbar = 2131362674;

        public static final int viewDivider = 2131362677;

        public static final int webview_post = 2131362689;

        public static final int youtubeVideosRecyclerView = 2131362700;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_about_us = 2131558428;

        public static final int activity_app_intro = 2131558429;

        public static final int activity_app_subscription = 2131558430;

        public static final int activity_bookmarks = 2131558431;

        public static final int activity_browse_by_date = 2131558432;

        public static final int activity_complete_news = 2131558433;

        public static final int activity_dictionary = 2131558434;

        public static final int activity_downloaded_news = 2131558435;

        public static final int activity_downloaded_news_loader = 2131558436;

        public static final int activity_main = 2131558437;

        public static final int activity_manage_user_topics = 2131558438;

        public static final int activity_my_news = 2131558439;

        public static final int activity_news_loader = 2131558440;

        public static final int activity_notification_loader = 2131558441;

        public static final int activity_offline_news_loader = 2131558442;

        public static final int activity_reading_history = 2131558443;

        public static final int activity_recent_notifications = 2131558444;

        public static final int activity_saved_searches = 2131558445;

        public static final int activity_search = 2131558446;

        public static final int activity_topics_selection = 2131558447;

        public static final int activity_user_suggestions = 2131558448;

        public static final int app_bar_main = 2131558492;

        public static final int app_intro_slider_layout = 2131558493;

        public static final int badge_for_notification_icon = 2131558494;

        public static final int common_item_list = 2131558497;

        public static final int custom_layout_native_250 = 2131558499;

        public static final int custom_layout_native_90 = 2131558500;

        public static final int dictionary_item = 2131558516;

        public static final int font_size_custom_dialog_completenews = 2131558519;

        public static final int font_size_custom_dialog_newsloader = 2131558520;

        public static final int fragment_posts = 2131558521;

        public static final int fragment_related_posts = 2131558522;

        public static final int fragment_trending_news = 2131558523;

        public static final int fragment_video = 2131558524;

        public static final int item_category_card = 2131558526;

        public static final int item_manage_topics = 2131558527;

        public static final int large_card_view_item = 2131558528;

        public static final int myad_layout = 2131558582;

        public static final int nav_header_main = 2131558583;

        public static final int recent_searches_material_chip = 2131558606;

        public static final int settings_activity = 2131558610;

        public static final int small_card_view_item = 2131558611;

        public static final int topics_material_chip = 2131558613;

        public static final int topics_selection_toolbar = 2131558614;
    }

    public static final class menu {
        private menu() {}

        public static final int activity_main_drawer = 2131689472;

        public static final int main = 2131689473;

        public static final int menu_app_subscription = 2131689474;

        public static final int menu_bookmarks = 2131689475;

        public static final int menu_browse_by_date = 2131689476;

        public static final int menu_common = 2131689477;

        public static final int menu_complete_news = 2131689478;

        public static final int menu_dictionary = 2131689479;

        public static final int menu_manage_user_topics = 2131689480;

        public static final int menu_my_news = 2131689481;

        public static final int menu_newsloader = 2131689482;

        public static final int menu_notification_loader = 2131689483;

        public static final int menu_reading_history = 2131689484;

        public static final int menu_saved_searches = 2131689485;

        public static final int menu_search = 2131689486;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131755008;

        public static final int ic_launcher_foreground = 2131755009;

        public static final int ic_launcher_round = 2131755010;
    }

    public static final class raw {
        private raw() {}

        public static final int a_new_lang_template = 2131886080;

        public static final int ccp_english = 2131886089;

        public static final int keep_ccp = 2131886119;
    }

    public static final class string {
        private string() {}

        public static final int admob_app_id = 2131951714;

        public static final int admost_app_id = 2131951715;

        public static final int admost_banner = 2131951716;

        public static final int admost_complete_banner = 2131951717;

        public static final int admost_complete_large_banner = 2131951718;

        public static final int admost_interstitial = 2131951719;

        public static final int admost_native = 2131951720;

        public static final int admost_reward_ad = 2131951721;

        public static final int advertisements = 2131951722;

        public static final int allow_notifications = 2131951723;

        public static final int already_subscribed = 2131951724;

        public static final int app_name = 2131951726;

        public static final int app_subscription = 2131951727;

        public static final int app_theme = 2131951728;

        public static final int btn_add_topics = 2131951736;

        public static final int btn_continue_topics_selection = 2131951737;

        public static final int choose_language = 2131951741;

        public static final int clear_bookmarks = 2131951742;

        public static final int clear_reading_history = 2131951743;

        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951746;

        public static final int default_web_client_id = 2131951767;

        public static final int delete_all = 2131951768;

        public static final int dialog_message_no_internet = 2131951769;

        public static final int dialog_title_no_internet = 2131951770;

        public static final int disable_notifications = 2131951771;

        public static final int dont_allow_notifications = 2131951773;

        public static final int email = 2131951774;

        public static final int firebase_database_url = 2131951785;

        public static final int font_dialog_btn_text = 2131951786;

        public static final int font_dialog_title = 2131951787;

        public static final int gcm_defaultSenderId = 2131951788;

        public static final int general = 2131951789;

        public static final int get_started = 2131951790;

        public static final int google_api_key = 2131951791;

        public static final int google_app_id = 2131951792;

        public static final int google_crash_reporting_api_key = 2131951793;

        public static final int google_storage_bucket = 2131951794;

        public static final int hello_blank_fragment = 2131951795;

        public static final int instagram_url = 2131951798;

        public static final int large_article_view = 2131951800;

        public static final int load_similar_news = 2131951801;

        public static final int loading_news = 2131951802;

        public static final int loading_topics = 2131951803;

        public static final int loading_videos = 2131951804;

        public static final int manage_subscription = 2131951816;

        public static final int manage_subscription_text = 2131951817;

        public static final int menu_ic_change_list_view_label = 2131951838;

        public static final int menu_ic_download_news_label = 2131951839;

        public static final int menu_ic_exit_label = 2131951840;

        public static final int menu_ic_notification_label = 2131951841;

        public static final int menu_ic_remove_ads_label = 2131951842;

        public static final int menu_ic_search_label = 2131951843;

        public static final int menu_ic_settings_label = 2131951844;

        public static final int nav_about_us_title = 2131951904;

        public static final int nav_app_introduction_title = 2131951907;

        public static final int nav_bookmarks_title = 2131951908;

        public static final int nav_communicate_group_title = 2131951909;

        public static final int nav_dictionary_title = 2131951910;

        public static final int nav_downloaded_news_title = 2131951911;

        public static final int nav_faqs_title = 2131951912;

        public static final int nav_follow_instagram_title = 2131951913;

        public static final int nav_header_desc = 2131951914;

        public static final int nav_header_subtitle = 2131951915;

        public static final int nav_header_title = 2131951916;

        public static final int nav_history_title = 2131951917;

        public static final int nav_home_title = 2131951918;

        public static final int nav_manage_topics_title = 2131951919;

        public static final int nav_my_news = 2131951920;

        public static final int nav_rate_app_title = 2131951921;

        public static final int nav_recent_notification_title = 2131951922;

        public static final int nav_recommended_app_title = 2131951923;

        public static final int nav_remove_ads_title = 2131951924;

        public static final int nav_report_problem_title = 2131951925;

        public static final int nav_saved_searches_title = 2131951926;

        public static final int nav_share_app_title = 2131951927;

        public static final int navigation_drawer_close = 2131951928;

        public static final int navigation_drawer_open = 2131951929;

        public static final int news_summary_disabled = 2131951930;

        public static final int news_summary_enabled = 2131951931;

        public static final int news_summary_switch = 2131951932;

        public static final int news_translation = 2131951933;

        public static final int news_translation_disabled = 2131951934;

        public static final int news_translation_enabled = 2131951935;

        public static final int news_translation_switch = 2131951936;

        public static final int next = 2131951937;

        public static final int no_ads = 2131951938;

        public static final int no_ads_desc = 2131951939;

        public static final int no_topics_text = 2131951941;

        public static final int notification_channel_id = 2131951943;

        public static final int notification_channel_name = 2131951944;

        public static final int notification_sound = 2131951945;

        public static final int notification_sound_off = 2131951946;

        public static final int notification_sound_on = 2131951947;

        public static final int notifications = 2131951948;

        public static final int offline_reading = 2131951956;

        public static final int offline_reading_desc = 2131951957;

        public static final int playstore_dev_url = 2131951963;

        public static final int posts_view = 2131951964;

        public static final int premium_features = 2131951966;

        public static final int project_id = 2131951967;

        public static final int read_the_full_article = 2131951968;

        public static final int saved_searches = 2131951976;

        public static final int saved_searches_desc = 2131951977;

        public static final int search = 2131951978;

        public static final int search_bookmarks = 2131951979;

        public static final int search_reading_history = 2131951982;

        public static final int set_home_screen_default = 2131951984;

        public static final int set_home_screen_my_news = 2131951985;

        public static final int set_home_screen_switch = 2131951986;

        public static final int skip = 2131951987;

        public static final int slide_1_description = 2131951988;

        public static final int slide_1_title = 2131951989;

        public static final int slide_2_description = 2131951990;

        public static final int slide_2_title = 2131951991;

        public static final int slide_3_description = 2131951992;

        public static final int slide_3_title = 2131951993;

        public static final int slide_4_description = 2131951994;

        public static final int slide_4_title = 2131951995;

        public static final int small_article_view = 2131951996;

        public static final int start_free_trial = 2131951997;

        public static final int subs_price_desc = 2131951999;

        public static final int subscribe_to_premium = 2131952000;

        public static final int subscription_notice = 2131952001;

        public static final int subscription_price = 2131952002;

        public static final int summary = 2131952003;

        public static final int system_default_theme = 2131952005;

        public static final int title_activity_settings = 2131952006;

        public static final int title_add_bookmark = 2131952007;

        public static final int title_add_topic = 2131952008;

        public static final int title_download_news = 2131952009;

        public static final int title_font_size = 2131952010;

        public static final int title_open_in_browser = 2131952011;

        public static final int title_recent_notification = 2131952012;

        public static final int title_refresh = 2131952013;

        public static final int title_remove_bookmark = 2131952014;

        public static final int title_share_news = 2131952015;

        public static final int title_translate_news = 2131952016;

        public static final int title_translation_note = 2131952017;

        public static final int topics = 2131952018;

        public static final int topics_selection_header = 2131952019;

        public static final int translation_note = 2131952020;

        public static final int twitter_url = 2131952021;

        public static final int upgrade_btn_text = 2131952022;

        public static final int upgrade_to_premium_dialog_description = 2131952023;

        public static final int upgrade_to_premium_dialog_title = 2131952024;

        public static final int users_recommendation = 2131952025;

        public static final int view = 2131952028;

        public static final int visit_source_website = 2131952029;
    }

    public static final class style {
        private style() {}

        public static final int CustomActivityAnimation = 2132017436;

        public static final int DrawerArrowStyle = 2132017437;

        public static final int Theme_ScienceNewsNewProject = 2132017782;

        public static final int Theme_ScienceNewsNewProject_AppBarOverlay = 2132017783;

        public static final int Theme_ScienceNewsNewProject_OverFlow = 2132017784;

        public static final int Theme_ScienceNewsNewProject_PopupOverlay = 2132017785;

        public static final int YahooSans = 2132018252;

        public static final int styleTopicsToolbarBackArrow = 2132018253;

        public static final int styleTopicsToolbarTitle = 2132018254;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2132148224;

        public static final int data_extraction_rules = 2132148225;

        public static final int network_security_config = 2132148227;

        public static final int root_preferences = 2132148228;
    }
}
