package app.galrinia.app;

public final class R {

    public static final class anim {
        public static int slide_from_left = 2130772016;
        public static int slide_from_right = 2130772017;
        public static int slide_to_left = 2130772018;
        public static int slide_to_right = 2130772019;

        private anim() {
        }
    }

    public static final class attr {
        public static int mapViewToolbarBottomPadding = 2130903809;
        public static int playgroundPanelTopPadding = 2130903989;
        public static int src = 2130904106;
        public static int standalonePlaygroundBottomPadding = 2130904110;
        public static int text = 2130904187;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int button_icon_disabled = 2131034152;
        public static int button_icon_toned_down = 2131034153;
        public static int color_on_surface = 2131034162;
        public static int dim_text = 2131034216;
        public static int divider = 2131034217;
        public static int filter_button_tint = 2131034220;
        public static int follow_user_button_tint = 2131034221;
        public static int gallery_close_button_background = 2131034224;
        public static int icon_badge = 2131034227;
        public static int map_background = 2131034663;
        public static int news_list_background = 2131034883;
        public static int ok_green = 2131034887;
        public static int playground_panel_background = 2131034888;
        public static int playground_panel_grapple = 2131034889;
        public static int primary = 2131034890;
        public static int primary_variant = 2131034899;
        public static int rating_disabled_background = 2131034900;
        public static int rating_orange = 2131034901;
        public static int secondary = 2131034904;
        public static int secondary50 = 2131034905;
        public static int secondary_variant = 2131034910;
        public static int thumbnail_background = 2131034917;
        public static int toolbar_background = 2131034918;
        public static int warning_orange = 2131034923;
        public static int white = 2131034924;
        public static int white50 = 2131034925;

        private color() {
        }
    }

    public static final class dimen {
        public static int playground_thumbnail_size = 2131100443;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int alert_circle = 2131165304;
        public static int arrow_right = 2131165307;
        public static int baseline_arrow_back_ios_new_24 = 2131165310;
        public static int baseline_clear_24 = 2131165311;
        public static int baseline_content_copy_24 = 2131165312;
        public static int baseline_gps_fixed_24 = 2131165313;
        public static int baseline_gps_not_fixed_24 = 2131165314;
        public static int baseline_gps_off_24 = 2131165315;
        public static int camera_plus = 2131165324;
        public static int camera_plus_outline = 2131165325;
        public static int check_circle = 2131165326;
        public static int coffee_outline = 2131165327;
        public static int debug_border = 2131165347;
        public static int detour = 2131165353;
        public static int email_open_outline = 2131165354;
        public static int filter = 2131165355;
        public static int filter_check = 2131165356;
        public static int food_outline = 2131165357;
        public static int heart = 2131165360;
        public static int heart_off_outline = 2131165361;
        public static int heart_outline = 2131165362;
        public static int home_city_outline = 2131165363;
        public static int ic_bottom_sheet_grapple = 2131165365;
        public static int ic_compass = 2131165374;
        public static int icon_badge = 2131165384;
        public static int instagram = 2131165386;
        public static int layers_outline = 2131165387;
        public static int logo = 2131165388;
        public static int magnify = 2131165400;
        public static int magnify_remove_outline = 2131165401;
        public static int map = 2131165402;
        public static int map_marker = 2131165403;
        public static int map_marker_outline = 2131165404;
        public static int marker_favorite_selected = 2131165405;
        public static int marker_favorite_with_info = 2131165406;
        public static int marker_favorite_without_info = 2131165407;
        public static int marker_indoors_selected = 2131165408;
        public static int marker_indoors_with_info = 2131165409;
        public static int marker_indoors_without_info = 2131165410;
        public static int marker_promotion = 2131165411;
        public static int marker_promotion_selected = 2131165412;
        public static int marker_selected = 2131165413;
        public static int marker_with_info = 2131165414;
        public static int marker_without_info = 2131165415;
        public static int newspaper_variant_outline = 2131165464;
        public static int parking = 2131165478;
        public static int pencil = 2131165479;
        public static int phone = 2131165480;
        public static int galrinia_logo = 2131165481;
        public static int plus = 2131165482;
        public static int rounded_dialog = 2131165483;
        public static int send = 2131165484;
        public static int share_variant = 2131165489;
        public static int sign_direction = 2131165490;
        public static int square_dialog = 2131165491;
        public static int swing = 2131165492;
        public static int swing_indoors = 2131165493;
        public static int thumb_up_outline = 2131165495;
        public static int tiktok = 2131165496;
        public static int toilet = 2131165497;
        public static int web = 2131165500;
        public static int white_heart = 2131165501;

        private drawable() {
        }
    }

    public static final class id {
        public static int accessibleSwitch = 2131230769;
        public static int action_apply = 2131230774;
        public static int action_clear = 2131230782;
        public static int action_editPlaygroundDetails = 2131230786;
        public static int action_favoritesListFragment_to_standalonePlaygroundFragment2 = 2131230787;
        public static int action_newsListFragment_to_newsPostFragment = 2131230794;
        public static int action_newsPostFragment_to_playgroundFragment = 2131230795;
        public static int action_next = 2131230796;
        public static int action_satellite = 2131230797;
        public static int action_show_on_map = 2131230798;
        public static int action_standard = 2131230799;
        public static int action_submit = 2131230800;
        public static int addPhotoButton = 2131230805;
        public static int addPhotoIconView = 2131230806;
        public static int add_playground_nav_graph = 2131230807;
        public static int animalsSwitch = 2131230818;
        public static int babySwingSwitch = 2131230831;
        public static int backdrop = 2131230832;
        public static int balanceEquipmentSwitch = 2131230833;
        public static int barbequeSwitch = 2131230834;
        public static int basketballCourtSwitch = 2131230837;
        public static int benchSwitch = 2131230841;
        public static int bottomSheet = 2131230845;
        public static int bottomSheetGrapple = 2131230846;
        public static int buddySwingSwitch = 2131230851;
        public static int buttonCircle = 2131230852;
        public static int buttonImageView = 2131230853;
        public static int buttonTextView = 2131230855;
        public static int cancel_button = 2131230859;
        public static int categoryTextView = 2131230861;
        public static int clear_button = 2131230874;
        public static int climbingSwitch = 2131230876;
        public static int closeButton = 2131230880;
        public static int contents = 2131230891;
        public static int country_name_view = 2131230897;
        public static int descriptionEditText = 2131230911;
        public static int descriptionSwitch = 2131230912;
        public static int descriptionTextView = 2131230913;
        public static int directionsEditText = 2131230923;
        public static int directionsTextView = 2131230924;
        public static int distanceTextView = 2131230930;
        public static int donationButton = 2131230931;
        public static int donationTextView = 2131230932;
        public static int donationView = 2131230933;
        public static int editButton = 2131230948;
        public static int editForm = 2131230949;
        public static int editPlaygroundLayout = 2131230950;
        public static int emailButton = 2131230954;
        public static int errorReportingEmailButton = 2131230961;
        public static int errorReportingFacebookButton = 2131230962;
        public static int errorReportingPhoneButton = 2131230963;
        public static int errorReportingWebButton = 2131230964;
        public static int error_buttons = 2131230965;
        public static int favoriteButton = 2131230971;
        public static int favoritesListFragment = 2131230972;
        public static int favoritesListView = 2131230973;
        public static int favorites_nav_graph = 2131230974;
        public static int featureSwitches = 2131230975;
        public static int featuresLabel = 2131230976;
        public static int featuresTextView = 2131230977;
        public static int featuresTitleTextView = 2131230978;
        public static int filterButton = 2131230983;
        public static int finePrintDivider = 2131230984;
        public static int finePrintTextView = 2131230985;
        public static int flag_view = 2131230992;
        public static int foodEditText = 2131230996;
        public static int foodTextView = 2131230997;
        public static int headlineTextView = 2131231011;
        public static int icon_view = 2131231025;
        public static int image = 2131231029;
        public static int imageView = 2131231030;
        public static int image_alert = 2131231031;
        public static int image_success = 2131231032;
        public static int indoorsSwitch = 2131231036;
        public static int initial_bottom_margin = 2131231038;
        public static int initial_bottom_padding = 2131231039;
        public static int initial_top_margin = 2131231040;
        public static int initial_top_padding = 2131231041;
        public static int instagramButton = 2131231043;
        public static int layout = 2131231053;
        public static int loadingIndicator = 2131231063;
        public static int locationButton = 2131231065;
        public static int map = 2131231068;
        public static int mapInstructionsTextView = 2131231069;
        public static int mapView = 2131231070;
        public static int mapViewToolbar = 2131231071;
        public static int map_mode_group = 2131231072;
        public static int map_mode_toggle_button = 2131231073;
        public static int mapsButton = 2131231074;
        public static int miscFeaturesLabel = 2131231104;
        public static int municipality_view = 2131231136;
        public static int myFavoritesSwitch = 2131231137;
        public static int myRatedSwitch = 2131231138;
        public static int myUnratedSwitch = 2131231139;
        public static int nameEditText = 2131231140;
        public static int nameTextView = 2131231141;
        public static int name_view = 2131231142;
        public static int nav_host = 2131231144;
        public static int newPlaygroundButton = 2131231156;
        public static int newPlaygroundDetails = 2131231157;
        public static int newPlaygroundLocation = 2131231158;
        public static int newsBadge = 2131231159;
        public static int newsButton = 2131231160;
        public static int newsCardView = 2131231161;
        public static int newsListFragment = 2131231162;
        public static int newsListView = 2131231163;
        public static int newsPostFragment = 2131231164;
        public static int news_nav_graph = 2131231165;
        public static int noContentIndicator = 2131231166;
        public static int noContentIndicatorIcon = 2131231167;
        public static int operatorDivider = 2131231193;
        public static int operatorTextView = 2131231194;
        public static int parkingEditText = 2131231204;
        public static int parkingTextView = 2131231205;
        public static int photoImageView = 2131231211;
        public static int photosRecyclerView = 2131231212;
        public static int photosSection = 2131231213;
        public static int photosSwitch = 2131231214;
        public static int pingpongTableSwitch = 2131231216;
        public static int playHouseSwitch = 2131231217;
        public static int playground = 2131231218;
        public static int playgroundScrollView = 2131231219;
        public static int progress_bar = 2131231225;
        public static int promotionButton = 2131231230;
        public static int promotionCodeTextView = 2131231231;
        public static int promotionCodeView = 2131231232;
        public static int promotionCopyCodeButton = 2131231233;
        public static int promotionFineprint = 2131231234;
        public static int promotionImageView = 2131231235;
        public static int promotionTextView = 2131231236;
        public static int promotionView = 2131231237;
        public static int pulkHillSwitch = 2131231238;
        public static int ratingBar = 2131231240;
        public static int ratingTextView = 2131231241;
        public static int readMoreOnlineButton = 2131231243;
        public static int recommendedBadge = 2131231244;
        public static int recommendedSwitch = 2131231245;
        public static int result_list = 2131231248;
        public static int retry_button = 2131231249;
        public static int root_layout = 2131231255;
        public static int sandboxSwitch = 2131231259;
        public static int scrollView = 2131231269;
        public static int search_field = 2131231276;
        public static int search_fragment = 2131231277;
        public static int search_icon = 2131231279;
        public static int seesawSwitch = 2131231284;
        public static int shareButton = 2131231300;
        public static int skateboardRampSwitch = 2131231308;
        public static int slideSwitch = 2131231312;
        public static int snippetTextView = 2131231319;
        public static int soccerSwitch = 2131231320;
        public static int spinner = 2131231324;
        public static int splashPondSwitch = 2131231325;
        public static int sportFeaturesLabel = 2131231328;
        public static int springRiderSwitch = 2131231332;
        public static int standalonePlaygroundFragment = 2131231337;
        public static int standalonePlaygroundFragment2 = 2131231338;
        public static int swingsSwitch = 2131231352;
        public static int tableSwitch = 2131231354;
        public static int text = 2131231371;
        public static int textPropertyWrapper = 2131231374;
        public static int text_view = 2131231382;
        public static int thumbnailImageView = 2131231389;
        public static int thumbnailsRecyclerView = 2131231390;
        public static int tiktokButton = 2131231391;
        public static int title = 2131231393;
        public static int toiletEditText = 2131231397;
        public static int toiletSwitch = 2131231398;
        public static int toiletTextView = 2131231399;
        public static int toolbar = 2131231400;
        public static int trampolineSwitch = 2131231404;
        public static int webView = 2131231432;
        public static int ziplineSwitch = 2131231446;

        private id() {
        }
    }

    public static final class integer {
        public static int slide_animation_duration = 2131296325;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_add_playground = 2131427356;
        public static int activity_edit_playground_info = 2131427357;
        public static int activity_favorites = 2131427358;
        public static int activity_filter = 2131427359;
        public static int activity_map = 2131427360;
        public static int activity_news = 2131427361;
        public static int activity_photo_gallery = 2131427362;
        public static int big_action_button = 2131427366;
        public static int favorite_list_item = 2131427384;
        public static int fragment_add_playground_details = 2131427385;
        public static int fragment_add_playground_location = 2131427386;
        public static int fragment_edit_playground = 2131427387;
        public static int fragment_favorites_list = 2131427388;
        public static int fragment_feature_switches = 2131427389;
        public static int fragment_map_mode_toggle = 2131427390;
        public static int fragment_news_list = 2131427391;
        public static int fragment_news_post = 2131427392;
        public static int fragment_playground = 2131427393;
        public static int fragment_search = 2131427394;
        public static int fragment_standalone_playground = 2131427395;
        public static int map_marker = 2131427403;
        public static int map_view_toolbar = 2131427404;
        public static int news_empty_item = 2131427451;
        public static int news_header_layout = 2131427452;
        public static int news_item = 2131427453;
        public static int photo_gallery_item = 2131427469;
        public static int playground_panel = 2131427470;
        public static int progress_dialog = 2131427471;
        public static int search_country_header = 2131427472;
        public static int search_result_item = 2131427473;
        public static int startup_dialog = 2131427478;
        public static int thumbnail_gallery = 2131427480;
        public static int thumbnail_gallery_add_photo_item = 2131427481;
        public static int thumbnail_gallery_item = 2131427482;
        public static int view_promotion = 2131427483;

        private layout() {
        }
    }

    public static final class menu {
        public static int add_playground = 2131558400;
        public static int edit_playground = 2131558401;
        public static int filter = 2131558402;
        public static int map_mode_menu = 2131558403;
        public static int standalone_playground_menu = 2131558404;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_background = 2131623937;
        public static int ic_launcher_foreground = 2131623938;
        public static int ic_launcher_round = 2131623939;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int add_playground_nav_graph = 2131689472;
        public static int favorites_nav_graph = 2131689473;
        public static int news_nav_graph = 2131689474;

        private navigation() {
        }
    }

    public static final class raw {
        public static int map_style = 2131820544;
        public static int map_style_night = 2131820545;
        public static int news_template = 2131820547;
        public static int releasenotes_30 = 2131820548;

        private raw() {
        }
    }

    public static final class string {
        public static int add_photo = 2131886107;
        public static int add_playground = 2131886108;
        public static int app_name = 2131886110;
        public static int apply_filter = 2131886112;
        public static int buy_us_a_coffee = 2131886119;
        public static int cancel = 2131886127;
        public static int clear = 2131886131;
        public static int clear_filter = 2131886132;
        public static int close = 2131886134;
        public static int copied_to_clipboard = 2131886155;
        public static int copy_code = 2131886156;
        public static int default_playground_description = 2131886158;
        public static int delete_photo_button_title = 2131886160;
        public static int delete_photo_question = 2131886161;
        public static int delete_question_title = 2131886162;
        public static int donation_description = 2131886164;
        public static int done = 2131886165;
        public static int edit = 2131886167;
        public static int edit_playground_info = 2131886168;
        public static int edit_playground_submit = 2131886169;
        public static int email = 2131886170;
        public static int error = 2131886171;
        public static int error_loading_playground = 2131886174;
        public static int error_no_access = 2131886175;
        public static int error_no_network = 2131886176;
        public static int error_no_server = 2131886177;
        public static int error_reporting_app = 2131886178;
        public static int error_reporting_email = 2131886179;
        public static int error_reporting_email_subject = 2131886180;
        public static int error_reporting_facebook = 2131886181;
        public static int error_reporting_phone = 2131886182;
        public static int error_reporting_web = 2131886183;
        public static int favorites_empty = 2131886187;
        public static int favorites_title = 2131886188;
        public static int feature_accessible = 2131886189;
        public static int feature_animals = 2131886190;
        public static int feature_baby_swing = 2131886191;
        public static int feature_balance_equipment = 2131886192;
        public static int feature_barbeque = 2131886193;
        public static int feature_basketball_court = 2131886194;
        public static int feature_bench = 2131886195;
        public static int feature_buddy_swing = 2131886196;
        public static int feature_climbing = 2131886197;
        public static int feature_pingpong_table = 2131886198;
        public static int feature_play_house = 2131886199;
        public static int feature_pulk_hill = 2131886200;
        public static int feature_sandbox = 2131886201;
        public static int feature_seesaw = 2131886202;
        public static int feature_skateboard_ramp = 2131886203;
        public static int feature_slide = 2131886204;
        public static int feature_soccer_field = 2131886205;
        public static int feature_splash_pond = 2131886206;
        public static int feature_spring_rider = 2131886207;
        public static int feature_swings = 2131886208;
        public static int feature_table = 2131886209;
        public static int feature_trampoline = 2131886210;
        public static int feature_zipline = 2131886211;
        public static int features = 2131886212;
        public static int features_misc = 2131886213;
        public static int features_sport = 2131886214;
        public static int filter = 2131886215;
        public static int filter_top_picks = 2131886216;
        public static int handle = 2131886217;
        public static int indoors = 2131886222;
        public static int info = 2131886223;
        public static int instagram = 2131886224;
        public static int last_updated = 2131886229;
        public static int loading = 2131886230;
        public static int location_button_description = 2131886231;
        public static int logo = 2131886232;
        public static int map_description = 2131886249;
        public static int map_mode_toggle_content_description = 2131886250;
        public static int map_mode_toggle_description = 2131886251;
        public static int mark_as_favorite = 2131886252;
        public static int min_rating = 2131886275;
        public static int my_favorites_filter = 2131886338;
        public static int my_rated = 2131886339;
        public static int my_rating = 2131886340;
        public static int my_unrated = 2131886341;
        public static int new_playground_details_title = 2131886345;
        public static int new_playground_location_title = 2131886346;
        public static int new_playground_move_map_marker = 2131886347;
        public static int new_playground_submit = 2131886348;
        public static int news_article = 2131886349;
        public static int news_empty = 2131886350;
        public static int news_loading_failed = 2131886351;
        public static int news_offer = 2131886352;
        public static int news_post_title = 2131886353;
        public static int news_title = 2131886354;
        public static int next = 2131886355;
        public static int no = 2131886356;
        public static int no_search_results_title = 2131886357;
        public static int not_set = 2131886359;
        public static int ok_button = 2131886361;
        public static int open_on_maps = 2131886362;
        public static int osm_copyright = 2131886363;
        public static int photo_load_error = 2131886369;
        public static int photo_upload_error = 2131886370;
        public static int photo_upload_success = 2131886371;
        public static int playground = 2131886372;
        public static int playground_description = 2131886373;
        public static int playground_description_hint = 2131886374;
        public static int playground_directions = 2131886375;
        public static int playground_directions_hint = 2131886376;
        public static int playground_food = 2131886377;
        public static int playground_food_hint = 2131886378;
        public static int playground_name = 2131886379;
        public static int playground_name_hint = 2131886380;
        public static int playground_parking = 2131886381;
        public static int playground_parking_hint = 2131886382;
        public static int playground_photos = 2131886383;
        public static int playground_thumbnail_content_description = 2131886384;
        public static int playground_toilet = 2131886385;
        public static int playground_toilet_hint = 2131886386;
        public static int galrinia = 2131886387;
        public static int galrinia_follow_us_copy = 2131886388;
        public static int galrinia_logo = 2131886389;
        public static int galrinia_tagline = 2131886390;
        public static int please_wait = 2131886391;
        public static int post_edit_error = 2131886392;
        public static int post_edit_success = 2131886393;
        public static int post_playground_error = 2131886394;
        public static int post_playground_success = 2131886395;
        public static int preferences_file = 2131886396;
        public static int preparing_images = 2131886397;
        public static int rating = 2131886401;
        public static int read_more = 2131886402;
        public static int read_more_online = 2131886403;
        public static int recommended = 2131886404;
        public static int recommended_badge = 2131886405;
        public static int recommended_badge_description = 2131886406;
        public static int recommended_edit_description = 2131886407;
        public static int recommended_filter = 2131886408;
        public static int releasenotes_title = 2131886409;
        public static int retry_button = 2131886411;
        public static int satellite_map = 2131886412;
        public static int search_field_placeholder = 2131886413;
        public static int share = 2131886419;
        public static int show_on_map = 2131886420;
        public static int standard_map = 2131886423;
        public static int success_description = 2131886428;
        public static int thanks = 2131886432;
        public static int tiktok = 2131886433;
        public static int title_activity_maps = 2131886434;
        public static int title_operator = 2131886435;
        public static int title_playground_features = 2131886436;
        public static int title_playground_sources = 2131886437;
        public static int toilet_info = 2131886438;
        public static int try_again = 2131886439;
        public static int unmark_as_favorite = 2131886440;
        public static int uploading = 2131886441;
        public static int uploading_playground_message = 2131886442;
        public static int user_contributed_message = 2131886443;
        public static int user_contributed_title = 2131886444;
        public static int warning_description = 2131886445;

        private string() {
        }
    }

    public static final class style {
        public static int AppBottomSheetDialogTheme = 2131951627;
        public static int AppModalStyle = 2131951628;
        public static int Divider = 2131951909;
        public static int IconOnlyButton = 2131951912;
        public static int MaterialToolbarTheme = 2131951933;
        public static int PlaygroundPanelButton = 2131951948;
        public static int Theme_Galrinia = 2131952259;
        public static int Theme_Galrinia_35_Base = 2131952260;
        public static int Theme_Galrinia_Base = 2131952261;
        public static int Theme_Galrinia_LightStatusBarIcons = 2131952262;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] BigActionButton = {2130904106, 2130904187};
        public static int BigActionButton_src = 0;
        public static int BigActionButton_text = 1;

        private styleable() {
        }
    }

    public static final class xml {
        public static int file_paths = 2132082688;
        public static int locales_config = 2132082689;
        public static int network_security_config = 2132082690;

        private xml() {
        }
    }

    private R() {
    }
}
