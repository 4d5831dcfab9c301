/*
 * Holds integer identifier constants under fixed names, kept together as static fields of one
 * class. Most fields are initialized where they are declared, so they are compile-time constants
 * that the compiler copies into any class that reads them. The rest are blank finals assigned in
 * the static initializer. Those are not constant expressions: they are read from this class at run
 * time once it is initialized, and they cannot serve as switch case labels.
 */
package timepicker;

/**
 * Abstract here only prevents direct instantiation. Every member is static, so each one is reached
 * through the class name and there is no instance state to manage.
 */
public abstract class ResourceIds {

    /**
     * Inline-initialized constants like this one are copied into referring code at compile time.
     * Changing a value here takes effect in another class only when that class is recompiled too.
     */
    public static final int action0 = 2131361855;
    public static final int action_bar = 2131361862;
    public static final int action_bar_activity_content = 2131361863;
    public static final int action_bar_container = 2131361864;
    public static final int action_bar_root = 2131361865;
    public static final int action_bar_spinner = 2131361866;
    public static final int action_bar_subtitle = 2131361867;
    public static final int action_bar_title = 2131361868;
    public static final int action_context_bar = 2131361872;
    public static final int action_divider = 2131361876;
    public static final int action_menu_divider = 2131361886;
    public static final int action_menu_presenter = 2131361887;
    public static final int action_mode_bar = 2131361889;
    public static final int action_mode_bar_stub = 2131361890;
    public static final int action_mode_close_button = 2131361891;
    public static final int activity_chooser_view_content = 2131361930;
    public static final int alertTitle = 2131361940;
    public static final int always = 2131361950;
    /**
     * This blank final has no initializer here. The static block below must assign it exactly
     * once, or the class will not compile.
     */
    public static final int backspace;
    public static final int beginning = 2131362002;
    public static final int buttonPanel = 2131362209;
    public static final int cancel_action = 2131362356;
    public static final int checkbox = 2131362522;
    public static final int chronometer = 2131362563;
    public static final int clear;
    public static final int collapseActionView = 2131362582;
    public static final int contentPanel = 2131362899;
    public static final int custom = 2131362924;
    public static final int customPanel = 2131362925;
    public static final int decor_content_parent = 2131362967;
    public static final int default_activity_button = 2131362968;
    public static final int disableHome = 2131362981;
    public static final int displayRow;
    public static final int duration;
    public static final int edit_query = 2131363103;
    public static final int end = 2131363108;
    public static final int end_padder = 2131363111;
    public static final int expand_activities_button = 2131363117;
    public static final int expanded_menu = 2131363119;
    public static final int hhmm = 2131363223;
    public static final int hhmmss = 2131363224;
    public static final int home = 2131363227;
    public static final int homeAsUp = 2131363228;
    /**
     * hours and hoursLabel, like the minutes and seconds pairs further down, are likewise assigned
     * only in the static block.
     */
    public static final int hours;
    public static final int hoursLabel;
    public static final int icon = 2131363237;
    public static final int ifRoom = 2131363241;
    public static final int image = 2131363244;
    public static final int info = 2131363572;
    public static final int line1 = 2131363615;
    public static final int line3 = 2131363616;
    public static final int listMode = 2131363650;
    public static final int list_item = 2131363655;
    public static final int media_actions = 2131363701;
    public static final int middle = 2131363721;
    public static final int minutes;
    public static final int minutesLabel;
    public static final int mmss = 2131363726;
    public static final int multiply = 2131363780;
    public static final int never = 2131363845;
    public static final int none = 2131363850;
    public static final int normal = 2131363851;
    /**
     * All the numPad fields are blank finals. Adding another one also means adding its single
     * assignment to the static block.
     */
    public static final int numPad;
    public static final int numPad0;
    public static final int numPad00;
    public static final int numPad1;
    public static final int numPad2;
    public static final int numPad3;
    public static final int numPad4;
    public static final int numPad5;
    public static final int numPad6;
    public static final int numPad7;
    public static final int numPad8;
    public static final int numPad9;
    public static final int numPadMeasure;
    public static final int parentPanel = 2131363919;
    public static final int progress_circular = 2131363956;
    public static final int progress_horizontal = 2131363957;
    public static final int radio = 2131363958;
    public static final int screen = 2131364666;
    public static final int scrollIndicatorDown = 2131364668;
    public static final int scrollIndicatorUp = 2131364669;
    public static final int scrollView = 2131364670;
    public static final int search_badge = 2131364693;
    public static final int search_bar = 2131364694;
    public static final int search_button = 2131364695;
    public static final int search_close_btn = 2131364696;
    public static final int search_edit_frame = 2131364697;
    public static final int search_go_btn = 2131364698;
    public static final int search_mag_icon = 2131364699;
    public static final int search_plate = 2131364700;
    public static final int search_src_text = 2131364701;
    public static final int search_voice_btn = 2131364702;
    public static final int seconds;
    public static final int secondsLabel;
    public static final int select_dialog_listview = 2131364713;
    /**
     * separator also has no initializer, so its value comes only from the static block.
     */
    public static final int separator;
    public static final int shortcut = 2131364733;
    public static final int showCustom = 2131364754;
    public static final int showHome = 2131364755;
    public static final int showTitle = 2131364757;
    public static final int spacer = 2131364796;
    public static final int split_action_bar = 2131364818;
    public static final int src_atop = 2131364824;
    public static final int src_in = 2131364825;
    public static final int src_over = 2131364826;
    public static final int status_bar_latest_event_content = 2131364836;
    public static final int submit_area = 2131364860;
    public static final int tabMode = 2131365152;
    public static final int text = 2131365182;
    public static final int text2 = 2131365183;
    public static final int textSpacerNoButtons = 2131365192;
    public static final int time = 2131366086;
    public static final int timeDurationInput = 2131366087;
    public static final int title = 2131366090;
    public static final int title_template = 2131366093;
    public static final int topPanel = 2131366101;
    public static final int up = 2131366123;
    public static final int useLogo = 2131366124;
    public static final int withText = 2131366173;
    public static final int wrap_content = 2131366188;

    static {
        // This block runs once, when the class is initialized, and assigns every blank final
        // declared above. Leaving any of them out, or assigning one twice, stops compilation.
        // Because these values are set at run time, code that switches on them must use if-else
        // comparisons rather than case labels.
        backspace = 2131361989;
        clear = 2131362576;
        displayRow = 2131362988;
        duration = 2131363006;
        hours = 2131363233;
        hoursLabel = 2131363234;
        minutes = 2131363724;
        minutesLabel = 2131363725;
        numPad = 2131363870;
        // numPad0, numPad00 and numPad1 through numPad9 take consecutive values here, but nothing
        // in this class depends on that order.
        numPad0 = 2131363871;
        numPad00 = 2131363872;
        numPad1 = 2131363873;
        numPad2 = 2131363874;
        numPad3 = 2131363875;
        numPad4 = 2131363876;
        numPad5 = 2131363877;
        numPad6 = 2131363878;
        numPad7 = 2131363879;
        numPad8 = 2131363880;
        numPad9 = 2131363881;
        numPadMeasure = 2131363882;
        seconds = 2131364703;
        secondsLabel = 2131364704;
        // separator is the last assignment. Reading any of these runtime-assigned fields from
        // another class first triggers initialization of this class.
        separator = 2131364716;
    }
}
