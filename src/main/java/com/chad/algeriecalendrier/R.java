package com.chad.algeriecalendrier;

public final class R {

    private R() {
    }

    public static final class array {
        private array() {
        }

        public static int days_sunday_array = 2130903040;
        public static int days_sunday_array2 = 2130903041;
    }

    public static final class attr {
        private attr() {
        }

        public static int calendarBackgroundColor = 2130968704;
        public static int calendarTitleTextColor = 2130968705;
        public static int colorPrimaryDark = 2130968802;
        public static int currentDayOfMonthColor = 2130968859;
        public static int dayOfMonthTextColor = 2130968872;
        public static int dayOfWeekTextColor = 2130968873;
        public static int disabledDayBackgroundColor = 2130968886;
        public static int disabledDayTextColor = 2130968887;
        public static int nextMonthNavigationIcon = 2130969283;
        public static int previousMonthNavigationIcon = 2130969331;
        public static int selectedDayBackgroundColor = 2130969362;
        public static int selectedDayTextColor = 2130969363;
        public static int titleLayoutBackgroundColor = 2130969539;
        public static int weekLayoutBackgroundColor = 2130969594;
    }

    public static final class color {
        private color() {
        }

        public static int aqua = 2131099677;
        public static int black = 2131099682;
        public static int black_transparent = 2131099683;
        public static int blue = 2131099684;
        public static int c1 = 2131099697;
        public static int c10 = 2131099698;
        public static int c11 = 2131099699;
        public static int c12 = 2131099700;
        public static int c13 = 2131099701;
        public static int c14 = 2131099702;
        public static int c15 = 2131099703;
        public static int c16 = 2131099704;
        public static int c17 = 2131099705;
        public static int c18 = 2131099706;
        public static int c19 = 2131099707;
        public static int c2 = 2131099708;
        public static int c20 = 2131099709;
        public static int c21 = 2131099710;
        public static int c22 = 2131099711;
        public static int c23 = 2131099712;
        public static int c24 = 2131099713;
        public static int c25 = 2131099714;
        public static int c26 = 2131099715;
        public static int c27 = 2131099716;
        public static int c28 = 2131099717;
        public static int c29 = 2131099718;
        public static int c3 = 2131099719;
        public static int c30 = 2131099720;
        public static int c31 = 2131099721;
        public static int c4 = 2131099722;
        public static int c5 = 2131099723;
        public static int c6 = 2131099724;
        public static int c7 = 2131099725;
        public static int c8 = 2131099726;
        public static int c9 = 2131099727;
        public static int colorAccent = 2131099733;
        public static int colorBrown = 2131099734;
        public static int colorDarkBrown = 2131099735;
        public static int colorPrimary = 2131099736;
        public static int colorPrimaryDark = 2131099737;
        public static int current_day_of_month = 2131099749;
        public static int dark_green = 2131099750;
        public static int dark_yellow = 2131099751;
        public static int darkblue = 2131099752;
        public static int darkgray = 2131099753;
        public static int darkred = 2131099754;
        public static int day_disabled_background_color = 2131099755;
        public static int day_disabled_text_color = 2131099756;
        public static int gray = 2131099803;
        public static int gray2 = 2131099804;
        public static int green = 2131099805;
        public static int grey = 2131099806;
        public static int homeBackground = 2131099809;
        public static int ic_launcher_background = 2131099810;
        public static int light_blue = 2131099811;
        public static int light_green = 2131099812;
        public static int light_red = 2131099813;
        public static int light_yellow = 2131099814;
        public static int lightestgray = 2131099815;
        public static int lightgray = 2131099816;
        public static int lime = 2131099817;
        public static int milkgray = 2131100233;
        public static int navBackground = 2131100285;
        public static int navigasi_bottom = 2131100286;
        public static int orange = 2131100289;
        public static int pink = 2131100290;
        public static int purple = 2131100299;
        public static int red = 2131100301;
        public static int selected_day_background = 2131100308;
        public static int teal = 2131100315;
        public static int textColorPrimary = 2131100319;
        public static int title = 2131100320;
        public static int transparant = 2131100323;
        public static int transparant_two = 2131100324;
        public static int transparent = 2131100325;
        public static int violet = 2131100326;
        public static int white = 2131100327;
        public static int white_transparent = 2131100328;
        public static int windowBackground = 2131100329;
        public static int yellow = 2131100330;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int button_height = 2131165269;
        public static int button_width = 2131165270;
        public static int button_width_two = 2131165271;
        public static int calendarTitlePaddingBottom = 2131165272;
        public static int calendarTitlePaddingTop = 2131165273;
        public static int dateTitleTextSize = 2131165285;
        public static int dayOfMonthImageMarginTop = 2131165286;
        public static int dayOfMonthIndicatorSize = 2131165287;
        public static int dayOfWeekTextSize = 2131165288;
        public static int day_of_month_background_size = 2131165289;
        public static int letter_customlarge = 2131165355;
        public static int letter_large = 2131165356;
        public static int letter_medium = 2131165357;
        public static int letter_small = 2131165358;
        public static int letter_xcustomlarge = 2131165359;
        public static int letter_xlarge = 2131165360;
        public static int letter_xmedium = 2131165361;
        public static int letter_xsmall = 2131165362;
        public static int letter_xxlarge = 2131165363;
        public static int letter_xxsmall = 2131165364;
        public static int letter_xxxlarge = 2131165365;
        public static int letter_xxxsmall = 2131165366;
        public static int letter_xxxxlarge = 2131165367;
        public static int letter_xxxxsmall = 2131165368;
        public static int minDayCellHeight = 2131165562;
        public static int padding = 2131165773;
        public static int spacing_extra_huge = 2131165774;
        public static int spacing_huge = 2131165775;
        public static int spacing_large = 2131165776;
        public static int spacing_medium = 2131165777;
        public static int spacing_small = 2131165778;
        public static int spacing_xsmall = 2131165779;
        public static int underline_height = 2131165801;
        public static int underline_weight = 2131165802;
        public static int weekTitlePaddingBottom = 2131165803;
        public static int weekTitlePaddingTop = 2131165804;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg1 = 2131230811;
        public static int bg10 = 2131230812;
        public static int bg11 = 2131230813;
        public static int bg12 = 2131230814;
        public static int bg2 = 2131230815;
        public static int bg3 = 2131230816;
        public static int bg4 = 2131230817;
        public static int bg5 = 2131230818;
        public static int bg6 = 2131230819;
        public static int bg7 = 2131230820;
        public static int bg8 = 2131230821;
        public static int bg9 = 2131230822;
        public static int bg_checkbox = 2131230823;
        public static int button_calendar = 2131230832;
        public static int button_next_month_selector = 2131230833;
        public static int button_previous_month_selector = 2131230834;
        public static int create_note = 2131230854;
        public static int gradient_blue = 2131230862;
        public static int gradient_gray = 2131230863;
        public static int gradient_green = 2131230864;
        public static int gradient_light_red = 2131230865;
        public static int gradient_primary = 2131230866;
        public static int gradient_red = 2131230867;
        public static int gradient_today = 2131230868;
        public static int gradient_white = 2131230869;
        public static int gradient_white_two = 2131230870;
        public static int gradient_yellow = 2131230871;
        public static int ic_about = 2131230872;
        public static int ic_access_time = 2131230873;
        public static int ic_action_add = 2131230874;
        public static int ic_arrow_down = 2131230875;
        public static int ic_arrow_up_blue = 2131230876;
        public static int ic_arrow_up_blue_soft = 2131230877;
        public static int ic_arrow_up_gray = 2131230878;
        public static int ic_arrow_up_gray_soft = 2131230879;
        public static int ic_cancel = 2131230880;
        public static int ic_check = 2131230881;
        public static int ic_check_gray = 2131230882;
        public static int ic_convert = 2131230884;
        public static int ic_date_range_white_24dp = 2131230885;
        public static int ic_flag = 2131230886;
        public static int ic_keyboard_arrow_left_white_24dp = 2131230887;
        public static int ic_keyboard_arrow_right_black_24dp = 2131230888;
        public static int ic_keyboard_arrow_right_white_24dp = 2131230889;
        public static int ic_launcher_background = 2131230891;
        public static int ic_launcher_foreground = 2131230892;
        public static int ic_muslim_black = 2131230900;
        public static int ic_rate = 2131230901;
        public static int ic_reminder = 2131230902;
        public static int ic_settings = 2131230903;
        public static int ic_share = 2131230904;
        public static int ic_three_dots = 2131230905;
        public static int ic_timer = 2131230906;
        public static int ic_timer_gray = 2131230907;
        public static int ic_today = 2131230908;
        public static int ic_today_white_24dp = 2131230909;
        public static int logo = 2131230910;
        public static int oval1 = 2131230954;
        public static int oval10 = 2131230955;
        public static int oval11 = 2131230956;
        public static int oval12 = 2131230957;
        public static int oval13 = 2131230958;
        public static int oval14 = 2131230959;
        public static int oval15 = 2131230960;
        public static int oval16 = 2131230961;
        public static int oval17 = 2131230962;
        public static int oval18 = 2131230963;
        public static int oval19 = 2131230964;
        public static int oval2 = 2131230965;
        public static int oval20 = 2131230966;
        public static int oval3 = 2131230967;
        public static int oval4 = 2131230968;
        public static int oval5 = 2131230969;
        public static int oval6 = 2131230970;
        public static int oval7 = 2131230971;
        public static int oval8 = 2131230972;
        public static int oval9 = 2131230973;
        public static int oval_primary = 2131230974;
        public static int round_bg_button = 2131230975;
        public static int round_transparent_bg = 2131230976;
        public static int selector_black = 2131230977;
        public static int transparent_bg = 2131230982;
        public static int widget_bg = 2131230983;
        public static int widget_preview = 2131230984;
    }

    public static final class id {
        private id() {
        }

        public static int about = 2131296270;
        public static int activity_main_pager_button_left_arrow = 2131296324;
        public static int activity_main_pager_button_right_arrow = 2131296325;
        public static int activity_main_text_day_of_month = 2131296326;
        public static int activity_main_view_custom_calendar = 2131296327;
        public static int activity_main_view_pager = 2131296328;
        public static int adView = 2131296329;
        public static int btnCancel = 2131296358;
        public static int btnChooseColor = 2131296359;
        public static int btnColor1 = 2131296360;
        public static int btnColor10 = 2131296361;
        public static int btnColor11 = 2131296362;
        public static int btnColor12 = 2131296363;
        public static int btnColor13 = 2131296364;
        public static int btnColor14 = 2131296365;
        public static int btnColor15 = 2131296366;
        public static int btnColor16 = 2131296367;
        public static int btnColor17 = 2131296368;
        public static int btnColor18 = 2131296369;
        public static int btnColor19 = 2131296370;
        public static int btnColor2 = 2131296371;
        public static int btnColor20 = 2131296372;
        public static int btnColor3 = 2131296373;
        public static int btnColor4 = 2131296374;
        public static int btnColor5 = 2131296375;
        public static int btnColor6 = 2131296376;
        public static int btnColor7 = 2131296377;
        public static int btnColor8 = 2131296378;
        public static int btnColor9 = 2131296379;
        public static int btnConvert = 2131296380;
        public static int btnCreateNote = 2131296381;
        public static int btnDelete = 2131296382;
        public static int btnLabelAnual = 2131296383;
        public static int btnLabelChooseColor = 2131296384;
        public static int btnLabelReminder = 2131296385;
        public static int btnReminder = 2131296386;
        public static int btnSave = 2131296387;
        public static int btnSwitch = 2131296388;
        public static int btnTime = 2131296389;
        public static int calendar_view_indonesia = 2131296391;
        public static int chkYearly = 2131296405;
        public static int daysContainer = 2131296427;
        public static int drawer_layout = 2131296451;
        public static int etName = 2131296462;
        public static int etNote = 2131296463;
        public static int gotoday = 2131296481;
        public static int hijriDateTitle = 2131296489;
        public static int ibAdd = 2131296493;
        public static int ibAnual = 2131296494;
        public static int ibFlag = 2131296495;
        public static int ibReminder = 2131296496;
        public static int ibSetting = 2131296497;
        public static int imgTime = 2131296505;
        public static int islamic = 2131296509;
        public static int item1 = 2131296511;
        public static int item2 = 2131296512;
        public static int item3 = 2131296513;
        public static int item4 = 2131296514;
        public static int item5 = 2131296515;
        public static int item6 = 2131296516;
        public static int ivIcon = 2131296518;
        public static int ivImg = 2131296519;
        public static int ivMonthImg = 2131296520;
        public static int ivReminder = 2131296521;
        public static int ivYearImg = 2131296522;
        public static int leftButton = 2131296528;
        public static int llAbout = 2131296536;
        public static int llGoToday = 2131296537;
        public static int llMonth = 2131296538;
        public static int llRate = 2131296539;
        public static int llRoot = 2131296540;
        public static int llSettings = 2131296541;
        public static int llShare = 2131296542;
        public static int llYear = 2131296543;
        public static int llbotton_sheet = 2131296544;
        public static int llfirstday = 2131296545;
        public static int llfontsize = 2131296546;
        public static int loader = 2131296547;
        public static int loading_msg = 2131296548;
        public static int monthTitle = 2131296572;
        public static int nav_view_right = 2131296604;
        public static int rate = 2131296643;
        public static int rightButton = 2131296648;
        public static int rlParent = 2131296652;
        public static int rvList = 2131296655;
        public static int sIslamic = 2131296656;
        public static int sMode = 2131296657;
        public static int setting = 2131296681;
        public static int share = 2131296682;
        public static int spDate = 2131296694;
        public static int spMonth = 2131296695;
        public static int spYear = 2131296696;
        public static int titleLayout = 2131296755;
        public static int toolbar = 2131296758;
        public static int toolbarSubTitle = 2131296759;
        public static int toolbarTitle = 2131296760;
        public static int tvContent = 2131296772;
        public static int tvDate = 2131296773;
        public static int tvDateHijriah = 2131296774;
        public static int tvDateJawa = 2131296775;
        public static int tvDateMasehi = 2131296776;
        public static int tvDayName = 2131296777;
        public static int tvFirstday = 2131296778;
        public static int tvFontsize = 2131296779;
        public static int tvImageTitle = 2131296780;
        public static int tvLabel = 2131296781;
        public static int tvMonth = 2131296782;
        public static int tvMonthHijriah = 2131296783;
        public static int tvMonthMasehi = 2131296784;
        public static int tvMonthName = 2131296785;
        public static int tvName = 2131296786;
        public static int tvNo = 2131296787;
        public static int tvParam1 = 2131296788;
        public static int tvParam2 = 2131296789;
        public static int tvResult = 2131296790;
        public static int tvTime = 2131296791;
        public static int view_calendar_day_hijri_text = 2131296797;
        public static int view_calendar_day_jawa_text = 2131296798;
        public static int view_calendar_day_layout_background = 2131296799;
        public static int view_calendar_day_other_text = 2131296800;
        public static int view_calendar_day_text = 2131296801;
        public static int view_calendar_month_grid = 2131296802;
        public static int view_calendar_month_layout_days = 2131296803;
        public static int weekLayout = 2131296810;
        public static int yearTitle = 2131296816;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_main_new = 2131492892;
        public static int add_note = 2131492893;
        public static int converter = 2131492897;
        public static int custom_calendar_layout = 2131492898;
        public static int custom_calendar_title_layout = 2131492899;
        public static int custom_calendar_weeks_layout = 2131492900;
        public static int item_note = 2131492917;
        public static int main = 2131492921;
        public static int main_hijri = 2131492922;
        public static int memorial_day = 2131492937;
        public static int muslim_dialog = 2131492967;
        public static int nav_right = 2131492968;
        public static int note = 2131492969;
        public static int progressbar = 2131492977;
        public static int roboto_calendar_week_1 = 2131492978;
        public static int roboto_calendar_week_2 = 2131492979;
        public static int roboto_calendar_week_3 = 2131492980;
        public static int roboto_calendar_week_4 = 2131492981;
        public static int roboto_calendar_week_5 = 2131492982;
        public static int roboto_calendar_week_6 = 2131492983;
        public static int setting = 2131492987;
        public static int test = 2131492989;
        public static int toolbar = 2131493005;
        public static int view_add_event = 2131493006;
        public static int view_calendar_day = 2131493007;
        public static int view_calendar_detail = 2131493008;
        public static int view_calendar_month = 2131493009;
        public static int view_choose_color = 2131493010;
        public static int view_custom_calendar = 2131493011;
        public static int view_event = 2131493012;
        public static int view_event_alarm = 2131493013;
        public static int widget = 2131493014;
    }

    public static final class menu {
        private menu() {
        }

        public static int converter = 2131558400;
        public static int main = 2131558401;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
    }

    public static final class string {
        private string() {
        }

        public static int about = 2131755035;
        public static int admobID = 2131755036;
        public static int admob_banner = 2131755037;
        public static int admob_interstitial = 2131755038;
        public static int ahad = 2131755039;
        public static int app_name = 2131755041;
        public static int april = 2131755043;
        public static int arbiaai = 2131755044;
        public static int are_you_sure_want_to_delete = 2131755045;
        public static int august = 2131755046;
        public static int cancel = 2131755049;
        public static int choose_color = 2131755054;
        public static int create_notes = 2131755075;
        public static int december = 2131755076;
        public static int delete = 2131755077;
        public static int dzulhijjah = 2131755078;
        public static int dzulkaiddah = 2131755079;
        public static int february = 2131755087;
        public static int first_day = 2131755088;
        public static int font_size = 2131755089;
        public static int friday = 2131755090;
        public static int go_today = 2131755091;
        public static int islamic_calendar = 2131755094;
        public static int isnaini = 2131755095;
        public static int january = 2131755097;
        public static int july = 2131755098;
        public static int jumadilakhir = 2131755099;
        public static int jumadilawal = 2131755100;
        public static int jumuati = 2131755101;
        public static int june = 2131755102;
        public static int khomiis = 2131755103;
        public static int march = 2131755129;
        public static int may = 2131755150;
        public static int monday = 2131755151;
        public static int muharram = 2131755188;
        public static int no = 2131755192;
        public static int note_list = 2131755193;
        public static int notes = 2131755194;
        public static int notes_cannot_be_empty = 2131755195;
        public static int november = 2131755199;
        public static int october = 2131755200;
        public static int press_back_twice_to_exit = 2131755214;
        public static int rabiulakhir = 2131755215;
        public static int rabiulawal = 2131755216;
        public static int rajab = 2131755217;
        public static int ramadhan = 2131755218;
        public static int rate = 2131755219;
        public static int reminder = 2131755220;
        public static int sabtu = 2131755228;
        public static int saturday = 2131755229;
        public static int save = 2131755230;
        public static int september = 2131755232;
        public static int setting = 2131755233;
        public static int shafar = 2131755234;
        public static int share = 2131755235;
        public static int success = 2131755237;
        public static int sunday = 2131755238;
        public static int syaban = 2131755239;
        public static int syamal = 2131755240;
        public static int thursday = 2131755241;
        public static int tsulaatsaai = 2131755242;
        public static int tuesday = 2131755243;
        public static int type_note = 2131755244;
        public static int wednesday = 2131755246;
        public static int yearly = 2131755247;
        public static int yes = 2131755248;
    }

    public static final class style {
        private style() {
        }

        public static int AppBaseTheme = 2131820552;
        public static int AppTheme = 2131820553;
        public static int AppTheme_AppBarOverlay = 2131820554;
        public static int CalendarView = 2131820820;
        public static int CalendarView_DayOfTheMonth = 2131820821;
        public static int CalendarView_DayOfTheWeek = 2131820822;
        public static int CalendarView_MonthTitle = 2131820823;
        public static int DocoTheme_TextPrimary = 2131820827;
        public static int OptOutEdgeToEdgeEnforcement = 2131820848;
        public static int Theme_MyApplication = 2131821127;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] CustomCalendarView = {2130968704, 2130968705, 2130968802, 2130968859, 2130968872, 2130968873, 2130968886, 2130968887, 2130969283, 2130969331, 2130969362, 2130969363, 2130969539, 2130969594};
        public static int CustomCalendarView_calendarBackgroundColor = 0;
        public static int CustomCalendarView_calendarTitleTextColor = 1;
        public static int CustomCalendarView_colorPrimaryDark = 2;
        public static int CustomCalendarView_currentDayOfMonthColor = 3;
        public static int CustomCalendarView_dayOfMonthTextColor = 4;
        public static int CustomCalendarView_dayOfWeekTextColor = 5;
        public static int CustomCalendarView_disabledDayBackgroundColor = 6;
        public static int CustomCalendarView_disabledDayTextColor = 7;
        public static int CustomCalendarView_nextMonthNavigationIcon = 8;
        public static int CustomCalendarView_previousMonthNavigationIcon = 9;
        public static int CustomCalendarView_selectedDayBackgroundColor = 10;
        public static int CustomCalendarView_selectedDayTextColor = 11;
        public static int CustomCalendarView_titleLayoutBackgroundColor = 12;
        public static int CustomCalendarView_weekLayoutBackgroundColor = 13;
    }

    public static final class xml {
        private xml() {
        }

        public static int widget = 2131951622;
    }
}
