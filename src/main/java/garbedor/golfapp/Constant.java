/*
 * Shared string keys and integer request codes, used across the app as bundle argument names,
 * intent extra names and result codes, so that the sending and reading sides use the same key.
 */
package garbedor.golfapp;

public class Constant {

    public static String CLUB_INFOS = "CLUB_INFOS";
    public static String FOOD_MENU = "FOOD_MENU";
    public static String PROMO = "PROMO";
    public static String PIC = "PIC";
    public static String PIC_LIST = "PIC_LIST";
    public static String INDEX = "INDEX";
    public static String USER_LIST = "USER_LIST";
    public static String TOURNAMENT_USER_LIST = "TOURNAMENT_USER_LIST";
    public static String USER = "USER";
    public static String SCORE = "SCORE";
    public static String SCORING_SYSTEM = "SCORING_SYSTEM";
    public static String TOURNAMENT = "TOURNAMENT";
    public static String GAME_RESULT = "GAME_RESULT";

    public static String TIPS = "TIPS";
    public static String HOLE_INDEX = "HOLE_INDEX";
    public static String VIDEO_PATH = "VIDEO_PATH";
    public static String COURSE_LIST = "COURSE_LIST";

    public static String PLAYER_INDEX = "PLAYER_INDEX";

    public static String VALUE = "VALUE";

    public static String COURSE_ID = "COURSE_ID";
    public static String COURSE_INFO = "COURSE_INFO";

    /**
     * Request codes that go with started activities or fragment results; they only need to stay
     * distinct from each other and from any other request code.
     */
    public static int SCORECARD_REQUEST_CODE = 352;
    public static int TOURNAMENT_REQUEST_CODE = 353;


    /**
     * Keys of a push intent's extras: MainActivity reads SECTION to pick the section to open and
     * SUB_SECTION to pass on to that section.
     */
    public static String SECTION = "SECTION";
    public static String SUB_SECTION = "SUB_SECTION";


}
