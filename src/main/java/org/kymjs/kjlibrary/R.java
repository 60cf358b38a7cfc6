package org.kymjs.kjlibrary;

public final class R {

    public static final class anim {
        public static int alpha = 0x7f040000;
        public static int in_from_right = 0x7f040001;
        public static int out_to_left = 0x7f040002;
    }

    public static final class attr {
        public static int absListViewStyle = 0x7f010001;
        public static int accessibilityFocusable = 0x7f010049;
        public static int addStatesFromChildren = 0x7f010051;
        public static int alpha = 0x7f010039;
        public static int alwaysDrawnWithCache = 0x7f010050;
        public static int animateLayoutChanges = 0x7f01004a;
        public static int animationCache = 0x7f01004e;
        public static int cacheColorHint = 0x7f01005a;
        public static int choiceMode = 0x7f01005d;
        public static int clickable = 0x7f01002b;
        public static int clipChildren = 0x7f01004b;
        public static int clipToPadding = 0x7f01004c;
        public static int contentDescription = 0x7f010036;
        public static int descendantFocusability = 0x7f010052;
        public static int dividerHeight = 0x7f01005f;
        public static int dividerWidth = 0x7f010000;
        public static int drawSelectorOnTop = 0x7f010055;
        public static int drawingCacheQuality = 0x7f01002f;
        public static int duplicateParentState = 0x7f010031;
        public static int fadeScrollbars = 0x7f010019;
        public static int fadingEdge = 0x7f010023;
        public static int fadingEdgeLength = 0x7f010025;
        public static int fastScrollAlwaysVisible = 0x7f01005e;
        public static int fastScrollEnabled = 0x7f01005b;
        public static int filterTouchesWhenObscured = 0x7f01002e;
        public static int fitsSystemWindows = 0x7f010015;
        public static int focusable = 0x7f010012;
        public static int focusableInTouchMode = 0x7f010013;
        public static int footerDividersEnabled = 0x7f010061;
        public static int hapticFeedbackEnabled = 0x7f010035;
        public static int headerDividersEnabled = 0x7f010060;
        public static int id = 0x7f010007;
        public static int importantForAccessibility = 0x7f010048;
        public static int isScrollContainer = 0x7f010018;
        public static int keepScreenOn = 0x7f010030;
        public static int layerType = 0x7f010044;
        public static int layoutAnimation = 0x7f01004d;
        public static int layoutDirection = 0x7f010045;
        public static int listSelector = 0x7f010054;
        public static int listViewStyle = 0x7f010002;
        public static int longClickable = 0x7f01002c;
        public static int minHeight = 0x7f010032;
        public static int minWidth = 0x7f010033;
        public static int nextFocusDown = 0x7f010029;
        public static int nextFocusForward = 0x7f01002a;
        public static int nextFocusLeft = 0x7f010026;
        public static int nextFocusRight = 0x7f010027;
        public static int nextFocusUp = 0x7f010028;
        public static int onClick = 0x7f010037;
        public static int overScrollFooter = 0x7f010063;
        public static int overScrollHeader = 0x7f010062;
        public static int overScrollMode = 0x7f010038;
        public static int padding = 0x7f01000b;
        public static int paddingBottom = 0x7f01000f;
        public static int paddingEnd = 0x7f010011;
        public static int paddingLeft = 0x7f01000c;
        public static int paddingRight = 0x7f01000e;
        public static int paddingStart = 0x7f010010;
        public static int paddingTop = 0x7f01000d;
        public static int persistentDrawingCache = 0x7f01004f;
        public static int plaColumnNumber = 0x7f010003;
        public static int plaColumnPaddingLeft = 0x7f010005;
        public static int plaColumnPaddingRight = 0x7f010006;
        public static int plaLandscapeColumnNumber = 0x7f010004;
        public static int requiresFadingEdge = 0x7f010024;
        public static int rotation = 0x7f01003e;
        public static int rotationX = 0x7f01003f;
        public static int rotationY = 0x7f010040;
        public static int saveEnabled = 0x7f01002d;
        public static int scaleX = 0x7f010041;
        public static int scaleY = 0x7f010042;
        public static int scrollX = 0x7f010009;
        public static int scrollY = 0x7f01000a;
        public static int scrollbarAlwaysDrawHorizontalTrack = 0x7f010021;
        public static int scrollbarAlwaysDrawVerticalTrack = 0x7f010022;
        public static int scrollbarDefaultDelayBeforeFade = 0x7f01001b;
        public static int scrollbarFadeDuration = 0x7f01001a;
        public static int scrollbarSize = 0x7f01001c;
        public static int scrollbarStyle = 0x7f010017;
        public static int scrollbarThumbHorizontal = 0x7f01001d;
        public static int scrollbarThumbVertical = 0x7f01001e;
        public static int scrollbarTrackHorizontal = 0x7f01001f;
        public static int scrollbarTrackVertical = 0x7f010020;
        public static int scrollbars = 0x7f010016;
        public static int scrollingCache = 0x7f010057;
        public static int smoothScrollbar = 0x7f01005c;
        public static int soundEffectsEnabled = 0x7f010034;
        public static int splitMotionEvents = 0x7f010053;
        public static int stackFromBottom = 0x7f010056;
        public static int tag = 0x7f010008;
        public static int textAlignment = 0x7f010047;
        public static int textDirection = 0x7f010046;
        public static int textFilterEnabled = 0x7f010058;
        public static int transcriptMode = 0x7f010059;
        public static int transformPivotX = 0x7f01003c;
        public static int transformPivotY = 0x7f01003d;
        public static int translationX = 0x7f01003a;
        public static int translationY = 0x7f01003b;
        public static int verticalScrollbarPosition = 0x7f010043;
        public static int visibility = 0x7f010014;
    }

    public static final class drawable {
        public static int default_ptr_flip_bottom = 0x7f020000;
        public static int ic_launcher = 0x7f020001;
        public static int refresh_arrow_down = 0x7f020002;
        public static int shadow = 0x7f020003;
    }

    public static final class id {
        public static int afterDescendants = 0x7f050028;
        public static int all = 0x7f050026;
        public static int always = 0x7f05000e;
        public static int alwaysScroll = 0x7f05002c;
        public static int animation = 0x7f050024;
        public static int anyRtl = 0x7f05001b;
        public static int auto = 0x7f05000b;
        public static int beforeDescendants = 0x7f050027;
        public static int blocksDescendants = 0x7f050029;
        public static int card_list = 0x7f050031;
        public static int center = 0x7f05001f;
        public static int defaultPosition = 0x7f050011;
        public static int disabled = 0x7f05002a;
        public static int firstStrong = 0x7f05001a;
        public static int gone = 0x7f050003;
        public static int gravity = 0x7f05001c;
        public static int hardware = 0x7f050015;
        public static int high = 0x7f05000d;
        public static int horizontal = 0x7f050005;
        public static int ifContentScrolls = 0x7f05000f;
        public static int img_bg = 0x7f050043;
        public static int img_shadow = 0x7f050044;
        public static int inherit = 0x7f050018;
        public static int insideInset = 0x7f050008;
        public static int insideOverlay = 0x7f050007;
        public static int invisible = 0x7f050002;
        public static int left = 0x7f050012;
        public static int list = 0x7f050030;
        public static int locale = 0x7f050019;
        public static int low = 0x7f05000c;
        public static int ltr = 0x7f050016;
        public static int menu_layout = 0x7f050046;
        public static int menu_scroll = 0x7f050045;
        public static int multipleChoice = 0x7f05002e;
        public static int multipleChoiceModal = 0x7f05002f;
        public static int never = 0x7f050010;
        public static int no = 0x7f050023;
        public static int none = 0x7f050004;
        public static int normal = 0x7f05002b;
        public static int outsideInset = 0x7f05000a;
        public static int outsideOverlay = 0x7f050009;
        public static int pagination_footer_content = 0x7f050034;
        public static int pagination_footer_hint_textview = 0x7f050036;
        public static int pagination_footer_progressbar = 0x7f050035;
        public static int pagination_header_arrow = 0x7f05003b;
        public static int pagination_header_content = 0x7f050037;
        public static int pagination_header_hint_textview = 0x7f050039;
        public static int pagination_header_progressbar = 0x7f05003c;
        public static int pagination_header_text = 0x7f050038;
        public static int pagination_header_time = 0x7f05003a;
        public static int ptr_id_header = 0x7f05003d;
        public static int ptr_id_image = 0x7f05003e;
        public static int ptr_id_last_updated = 0x7f050042;
        public static int ptr_id_spinner = 0x7f05003f;
        public static int ptr_id_text = 0x7f050041;
        public static int ptr_id_textwrapper = 0x7f050040;
        public static int right = 0x7f050013;
        public static int rtl = 0x7f050017;
        public static int scrapped_view = 0x7f050000;
        public static int scrolling = 0x7f050025;
        public static int singleChoice = 0x7f05002d;
        public static int software = 0x7f050014;
        public static int text = 0x7f050033;
        public static int textEnd = 0x7f05001e;
        public static int textStart = 0x7f05001d;
        public static int thumbnail = 0x7f050032;
        public static int vertical = 0x7f050006;
        public static int viewEnd = 0x7f050021;
        public static int viewStart = 0x7f050020;
        public static int visible = 0x7f050001;
        public static int yes = 0x7f050022;
    }

    public static final class layout {
        public static int act_pull_to_refresh_sample = 0x7f030000;
        public static int act_sample = 0x7f030001;
        public static int item_sample = 0x7f030002;
        public static int pagination_listview_footer = 0x7f030003;
        public static int pagination_listview_header = 0x7f030004;
        public static int ptr_header = 0x7f030005;
        public static int residemenu = 0x7f030006;
    }

    public static final class string {
        public static int app_name = 0x7f070000;
        public static int ptr_last_updated = 0x7f070004;
        public static int ptr_pull_to_refresh = 0x7f070001;
        public static int ptr_refreshing = 0x7f070003;
        public static int ptr_release_to_refresh = 0x7f070002;
    }

    public static final class style {
        public static int AppBaseTheme = 0x7f060007;
        public static int AppTheme = 0x7f060008;
        public static int ptr_arrow = 0x7f060002;
        public static int ptr_header = 0x7f060001;
        public static int ptr_headerContainer = 0x7f060000;
        public static int ptr_last_updated = 0x7f060006;
        public static int ptr_spinner = 0x7f060003;
        public static int ptr_text = 0x7f060005;
        public static int ptr_textwrapper = 0x7f060004;
    }

    public static final class styleable {
        public static final int[] AbsListView = {
                0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057,
                0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
                0x7f01005c, 0x7f01005d, 0x7f01005e
        };

        public static final int AbsListView_cacheColorHint = 6;

        public static final int AbsListView_choiceMode = 9;

        public static final int AbsListView_drawSelectorOnTop = 1;

        public static final int AbsListView_fastScrollAlwaysVisible = 10;

        public static final int AbsListView_fastScrollEnabled = 7;

        public static final int AbsListView_listSelector = 0;

        public static final int AbsListView_scrollingCache = 3;

        public static final int AbsListView_smoothScrollbar = 8;

        public static final int AbsListView_stackFromBottom = 2;

        public static final int AbsListView_textFilterEnabled = 4;

        public static final int AbsListView_transcriptMode = 5;

        public static final int[] HorizontalListView = {
                0x010100e0, 0x01010129, 0x010103a5, 0x7f010000
        };

        public static final int HorizontalListView_android_divider = 1;

        public static final int HorizontalListView_android_fadingEdgeLength = 0;

        public static final int HorizontalListView_android_requiresFadingEdge = 2;

        public static final int HorizontalListView_dividerWidth = 3;

        public static final int[] ListView = {
                0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062,
                0x7f010063
        };

        public static final int ListView_dividerHeight = 0;

        public static final int ListView_footerDividersEnabled = 2;

        public static final int ListView_headerDividersEnabled = 1;

        public static final int ListView_overScrollFooter = 4;

        public static final int ListView_overScrollHeader = 3;

        public static final int[] PinterestLikeAdapterView = {
                0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006
        };

        public static final int PinterestLikeAdapterView_plaColumnNumber = 0;

        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;

        public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;

        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;

        public static final int[] ViewGroup = {
                0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
                0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051,
                0x7f010052, 0x7f010053
        };

        public static final int ViewGroup_addStatesFromChildren = 7;

        public static final int ViewGroup_alwaysDrawnWithCache = 6;

        public static final int ViewGroup_animateLayoutChanges = 0;

        public static final int ViewGroup_animationCache = 4;

        public static final int ViewGroup_clipChildren = 1;

        public static final int ViewGroup_clipToPadding = 2;

        public static final int ViewGroup_descendantFocusability = 8;

        public static final int ViewGroup_layoutAnimation = 3;

        public static final int ViewGroup_persistentDrawingCache = 5;

        public static final int ViewGroup_splitMotionEvents = 9;

        public static final int[] View = {
                0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
                0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
                0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
                0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
                0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
                0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
                0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
                0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
                0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
                0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e,
                0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032,
                0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036,
                0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a,
                0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e,
                0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042,
                0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046,
                0x7f010047, 0x7f010048, 0x7f010049
        };

        public static final int View_accessibilityFocusable = 66;

        public static final int View_alpha = 50;

        public static final int View_clickable = 36;

        public static final int View_contentDescription = 47;

        public static final int View_drawingCacheQuality = 40;

        public static final int View_duplicateParentState = 42;

        public static final int View_fadeScrollbars = 18;

        public static final int View_fadingEdge = 28;

        public static final int View_fadingEdgeLength = 30;

        public static final int View_filterTouchesWhenObscured = 39;

        public static final int View_fitsSystemWindows = 14;

        public static final int View_focusable = 11;

        public static final int View_focusableInTouchMode = 12;

        public static final int View_hapticFeedbackEnabled = 46;

        public static final int View_id = 0;

        public static final int View_importantForAccessibility = 65;

        public static final int View_isScrollContainer = 17;

        public static final int View_keepScreenOn = 41;

        public static final int View_layerType = 61;

        public static final int View_layoutDirection = 62;

        public static final int View_longClickable = 37;

        public static final int View_minHeight = 43;

        public static final int View_minWidth = 44;

        public static final int View_nextFocusDown = 34;

        public static final int View_nextFocusForward = 35;

        public static final int View_nextFocusLeft = 31;

        public static final int View_nextFocusRight = 32;

        public static final int View_nextFocusUp = 33;

        public static final int View_onClick = 48;

        public static final int View_overScrollMode = 49;

        public static final int View_padding = 4;

        public static final int View_paddingBottom = 8;

        public static final int View_paddingEnd = 10;

        public static final int View_paddingLeft = 5;

        public static final int View_paddingRight = 7;

        public static final int View_paddingStart = 9;

        public static final int View_paddingTop = 6;

        public static final int View_requiresFadingEdge = 29;

        public static final int View_rotation = 55;

        public static final int View_rotationX = 56;

        public static final int View_rotationY = 57;

        public static final int View_saveEnabled = 38;

        public static final int View_scaleX = 58;

        public static final int View_scaleY = 59;

        public static final int View_scrollX = 2;

        public static final int View_scrollY = 3;

        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;

        public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;

        public static final int View_scrollbarDefaultDelayBeforeFade = 20;

        public static final int View_scrollbarFadeDuration = 19;

        public static final int View_scrollbarSize = 21;

        public static final int View_scrollbarStyle = 16;

        public static final int View_scrollbarThumbHorizontal = 22;

        public static final int View_scrollbarThumbVertical = 23;

        public static final int View_scrollbarTrackHorizontal = 24;

        public static final int View_scrollbarTrackVertical = 25;

        public static final int View_scrollbars = 15;

        public static final int View_soundEffectsEnabled = 45;

        public static final int View_tag = 1;

        public static final int View_textAlignment = 64;

        public static final int View_textDirection = 63;

        public static final int View_transformPivotX = 53;

        public static final int View_transformPivotY = 54;

        public static final int View_translationX = 51;

        public static final int View_translationY = 52;

        public static final int View_verticalScrollbarPosition = 60;

        public static final int View_visibility = 13;
    }
}
