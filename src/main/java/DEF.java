/**
 * Compile-time constants shared across the game: language ids, build flags, buffer sizes, the 240
 * by 400 screen, key bitmasks and device key codes, resource, animation and sound indexes, states,
 * level modes and pixel layout positions. As interface fields they are implicitly public static
 * final. Each is a constant expression, so javac copies its value into every class that uses it,
 * and changing one requires recompiling those classes. Values repeat across groups, such as 0 for
 * both RES_BSPRITE_SOLSATRA and RES_BSPRITE_FONT1_1, so a number only has meaning together with
 * its group.
 */
interface DEF {
   /**
    * Language ids span 0 to 5 with no constant taking 2; EN is 0.
    */
   int DE = 1;
   int EN = 0;
   int IT = 3;
   int PT = 4;
   int SP = 5;
   /**
    * Build switches: because each is a constant, code guarded by an if on a false flag can be left
    * out by javac, so flipping one changes what is compiled rather than a runtime setting.
    */
   boolean bOnline = true;
   boolean bDbgM = false;
   boolean bDbgI = false;
   boolean bDbgT = false;
   boolean bDbgS = false;
   boolean bDbgO = false;
   boolean DEBUG = false;
   boolean DEBUG_CHEATCODE = true;
   boolean bDbgInfo = false;
   boolean bEmu = false;
   boolean bRelease = true;
   boolean DbgDrawFrameNr = false;
   boolean DbgDrawMem = false;
   boolean DbgDrawFPS = false;
   boolean bASSERT = false;
   boolean bSnd = false;
   boolean bSnd_test = false;
   boolean bErr = false;
   boolean bDbgMp = false;
   /**
    * Both pak sizes are 100 × 1024 = 102400 bytes.
    */
   int k_iBgPakSize = 102400;
   int k_iResPakSize = 102400;
   int SCREEN_W = 240;
   int SCREEN_H = 400;
   /**
    * Half sizes are the screen sizes divided by two: 400 / 2 = 200 and 240 / 2 = 120.
    */
   int HALF_H = 200;
   int HALF_W = 120;
   /**
    * Logical keys are single bits, so several can be held in one int and tested with &; UP, DOWN,
    * LEFT, RIGHT, FIRE1, ON and OFF are bits 0 to 6.
    */
   int UP = 1;
   int DOWN = 2;
   /**
    * FR has the same value as DOWN, so a test for either bit matches both.
    */
   int FR = 2;
   int LEFT = 4;
   int RIGHT = 8;
   int FIRE1 = 16;
   int ON = 32;
   int OFF = 64;
   /**
    * NUM0 takes bit 16, above NUM9 at bit 15, while NUM1 to NUM9 run in order from bit 7 to bit
    * 15.
    */
   int NUM0 = 65536;
   int NUM1 = 128;
   int NUM2 = 256;
   int NUM3 = 512;
   int NUM4 = 1024;
   int NUM5 = 2048;
   int NUM6 = 4096;
   int NUM7 = 8192;
   int NUM8 = 16384;
   int NUM9 = 32768;
   /**
    * NUM1TO9 is NUM1 through NUM9 ORed together, bits 7 to 15: 65536 − 128 = 65408. NUM0 is not
    * included.
    */
   int NUM1TO9 = 65408;
   int POUND = 262144;
   int STAR = 131072;
   int OK = 524288;
   /**
    * MOV2 = UP | DOWN | LEFT | RIGHT = 1 + 2 + 4 + 8 = 15.
    */
   int MOV2 = 15;
   /**
    * SELECT = OK | NUM5 | FIRE1 = 524288 + 2048 + 16 = 526352, so any of the three keys matches a
    * test against it.
    */
   int SELECT = 526352;
   /**
    * CANCEL is bit 20, the highest key bit here, above OK at 19, POUND at 18 and STAR at 17.
    */
   int CANCEL = 1048576;
   /**
    * Raw platform key codes, kept apart from the bit flags above; DEVICE_KEYCODE_BLOCK is the only
    * negative one.
    */
   int DEVICE_KEYCODE_UP = 19;
   int DEVICE_KEYCODE_DOWN = 20;
   int DEVICE_KEYCODE_LEFT = 21;
   int DEVICE_KEYCODE_RIGHT = 22;
   int DEVICE_KEYCODE_RIGHTSOFT = 4;
   int DEVICE_KEYCODE_MIDSOFT = 23;
   int DEVICE_KEYCODE_LEFTSOFT = 82;
   int DEVICE_KEYCODE_BLOCK = -15;
   /**
    * The digit, star and pound codes are the ASCII values of the characters '0' to '9', '*' and
    * '#'.
    */
   int DEVICE_KEYCODE_NUM0 = 48;
   int DEVICE_KEYCODE_NUM1 = 49;
   int DEVICE_KEYCODE_NUM2 = 50;
   int DEVICE_KEYCODE_NUM3 = 51;
   int DEVICE_KEYCODE_NUM4 = 52;
   int DEVICE_KEYCODE_NUM5 = 53;
   int DEVICE_KEYCODE_NUM6 = 54;
   int DEVICE_KEYCODE_NUM7 = 55;
   int DEVICE_KEYCODE_NUM8 = 56;
   int DEVICE_KEYCODE_NUM9 = 57;
   int DEVICE_KEYCODE_STAR = 42;
   int DEVICE_KEYCODE_POUND = 35;
   int HINT_NO_COIN = -2;
   int MAX_FILE_SIZE = 23000;
   /**
    * RES_MAX is one past the highest RES_BSPRITE index, KBBUTTON at 10.
    */
   int RES_MAX = 11;
   int RES_BSPRITE_SPLASH = 4;
   /**
    * SOLSATRA and the FONT1 group start again from 0, so FONT1_1 to FONT1_6 share values with
    * other RES_BSPRITE constants.
    */
   int RES_BSPRITE_SOLSATRA = 0;
   int RES_BSPRITE_FONT1_1 = 0;
   int RES_BSPRITE_FONT1_2 = 1;
   int RES_BSPRITE_FONT1_3 = 2;
   int RES_BSPRITE_FONT1_4 = 3;
   int RES_BSPRITE_FONT1_5 = 4;
   int RES_BSPRITE_FONT1_6 = 5;
   int RES_BSPRITE_FONT2 = 1;
   int RES_BSPRITE_FONT3 = 5;
   int RES_BSPRITE_FONT4 = 6;
   int RES_BSPRITE_FONT5 = 7;
   int RES_BSPRITE_ICON = 8;
   int RES_BSPRITE_BABE = 9;
   int RES_BSPRITE_KBBUTTON = 10;
   int ANIM_ICON_MOVE = 0;
   int ANIM_ICON_UP_ARROW = 1;
   int ANIM_ICON_RIGHT_ARROW = 2;
   int ANIM_ICON_DOWN_ARROW = 3;
   int ANIM_ICON_LEFT_ARROW = 4;
   int ANIM_ICON_WRITING = 9;
   int ANIM_ICON_ERASING = 10;
   int ANIM_ICON_FORBIDING = 11;
   int ANIM_ICON_CHOOSE = 12;
   int ANIM_ICON_CHOOSE_UP = 24;
   int ANIM_ICON_INPUT = 16;
   int ANIM_ICON_INPUT_UP = 20;
   int ANIM_ICON_MENU_V_ARROW = 18;
   int ANIM_ICON_MENU_H_ARROW = 19;
   int ANIM_ICON_AD_ARROW_L = 79;
   int ANIM_ICON_AD_ARROW_R = 80;
   int ANIM_ICON_AD_NEW = 81;
   int ANIM_ICON_LOCK = 74;
   int ANIM_ICON_LOCK_BIG = 75;
   int ANIM_ICON_FRAME_CELLBUBBLE = 42;
   int ANIM_ICON_FRAME_SHADOW1 = 41;
   int ANIM_ICON_FRAME_TRIANGLE = 43;
   int ANIM_GIRL_HAPPY_SPEAK = 0;
   int ANIM_GIRL_HAPPY_BLINK = 1;
   int ANIM_GIRL_NORMAL_SPEAK = 2;
   int ANIM_GIRL_NORMAL_BLINK = 3;
   int ANIM_GIRL_SAD_SPEAK = 4;
   int ANIM_GIRL_SAD_BLINK = 5;
   int ANIM_GIRL_HALF_SPEAK = 6;
   int FRAME_ICON_SELECTED = 67;
   int HINT_FRAME = 40;
   int ANIM_FRAME_SOLSATRA = 15;
   int ANIM_MENU = 1;
   int FONT1_H = 10;
   int FONT_SM_POSY = -7;
   int FONT_SM_POSX = 24;
   int BABY_POS_X = 246;
   int BABY_POS_Y = 251;
   /**
    * The CS states run from 1 to 10, and no state uses 0.
    */
   int CS_STOP = 1;
   int CS_MOVE = 2;
   int CS_CHOOSE = 3;
   int CS_WRITING = 4;
   int CS_ERASING = 5;
   int CS_FORBID = 6;
   int CS_HINT = 7;
   int CS_WARNING = 8;
   int CS_SOLVE = 9;
   int CS_TUTORIAL = 10;
   /**
    * GRID_SIZE_HALF is 23 / 2 rounded down to 11.
    */
   int GRID_SIZE = 23;
   int GRID_SIZE_HALF = 11;
   int GRID_GROUP_W = 71;
   int LINE_COUNT = 20;
   int MOVING_SPEED = 7;
   int BLK_INTER_SIZE = 2;
   int GRID_INTER_SIZE = 1;
   int GRID_POS_99_Y = 44;
   int GRID_POS_99_X = 7;
   int GRID_POS_66_Y = 48;
   int GRID_POS_66_X = 35;
   int GRID_POS_BOTTOM_H = 44;
   int GRID_FRAME_IN_WIDTH = 1;
   int GRID_FRAME_INTER_WIDTH = 3;
   int GRID_FRAME_OUT_WIDTH = 3;
   int FRAME_MOVING = 3;
   int GRID_ARIA_H_99 = 219;
   int GRID_ARIA_W_99 = 219;
   int GRID_ARIA_H_66 = 147;
   int GRID_ARIA_W_66 = 145;
   int ZOOM_FRAME = 4;
   int FIXED_PRECISION = 8;
   /**
    * The three control values cover 0 to 2, with CONTROL_3 at 0, so CONTROL_COUNT = 3 spans all of
    * them.
    */
   int CONTROL_1 = 1;
   int CONTROL_2 = 2;
   int CONTROL_3 = 0;
   int CONTROL_COUNT = 3;
   int DIALOG_RECT_X = 5;
   int DIALOG_RECT_Y_UP = 24;
   int DIALOG_RECT_Y = 155;
   int DIALOG_RECT_W = 164;
   int DIALOG_RECT_H = 170;
   int DIALOG_TEXT_X = 8;
   int DIALOG_TEXT_Y = 160;
   int DIALOG_TRIANGLE_X = 151;
   int DIALOG_TRIANGLE_X2 = 121;
   int DIALOG_TRIANGLE_Y = 144;
   int DIALOG_TRIANGLE_Y2 = 212;
   int DIALOG_ARROW_X = -23;
   int DIALOG_ARROW_Y = 281;
   int CINEMA_TOP_HEIGHT = 40;
   int CINEMA_BOTTOM_HEIGHT = 35;
   int INTERFACE_REMAIN_X = 8;
   int INTERFACE_REMAIN_Y = 18;
   int INTERFACE_TIME_X = 175;
   int INTERFACE_TIME_Y = 18;
   int INTERFACE_BOTTOM_Y = 281;
   int INTERFACE_BACK_X = 237;
   int INTERFACE_ICON_XOFF = 24;
   int INTERFACE_HINT_X = 8;
   int INTERFACE_HINT_Y = 367;
   int INTERFACE_HINT_CONTENT_X = 50;
   int INTERFACE_HINT_CONTENT_Y = 373;
   int INTERFACE_HINT_NUM_X = 20;
   int INTERFACE_HINT_NUM_Y = 4;
   int INTERFACE_HINT_NUM_LEN = 30;
   int INTERFACE_HINT_TIP_X = 175;
   int INTERFACE_HINT_TIP_Y = 370;
   int INTERFACE_HINT_PIC_X = 5;
   int INTERFACE_HINT_PIC_Y = 2;
   int INTERFACE_DEL_TIP_X = 174;
   int INTERFACE_DEL_TIP_X2 = 138;
   int INTERFACE_DEL_TIP_Y = 335;
   int INTERFACE_DRAFT_TIP_X = 174;
   int INTERFACE_DRAFT_TIP_X2 = 65;
   int INTERFACE_DRAFT_TIP_Y = 285;
   int INTERFACE_UNDO_TIP_X = 228;
   int INTERFACE_UNDO_TIP_Y = 385;
   int INTERFACE_CLOCK_PIC_X = 155;
   int INTERFACE_CLOCK_PIC_Y = 13;
   int INTERFACE_NUMBERS_ROW1_Y = 285;
   int INTERFACE_NUMBERS_ROW2_Y = 315;
   int INTERFACE_NUMBERS_ROW3_Y = 348;
   int INTERFACE_NUMBERS_COL1_X = 34;
   int INTERFACE_NUMBERS_COL2_X = 89;
   int INTERFACE_NUMBERS_COL3_X = 147;
   int SPLIT_CELL_LEFT = 7;
   int SPLIT_CELL_RIGHT = 16;
   int SPLIT_CELL_UP = 3;
   int SPLIT_CELL_DOWN = 12;
   int INTERFACE_INGAME_MENU_RIGHT_X = 23;
   int INTERFACE_INGAME_MENU_X = 10;
   int INTERFACE_INGAME_MENU_Y = 50;
   int INTERFACE_SCROLL_X = 10;
   int HINT1 = 1;
   int HINT2 = 2;
   int HINT3 = 3;
   int FRAME_HINT3_SOLUTION = 1;
   int HINT1_DISABLE = -1;
   /**
    * Level modes run from 0 to 8, but LEVEL_MODE_COUNT = 5 only spans EASY through SPECIAL; the
    * tutorial, solver and custom modes sit above it.
    */
   int LEVEL_MODE_EASY = 0;
   int LEVEL_MODE_NORMAL = 1;
   int LEVEL_MODE_HARD = 2;
   int LEVEL_MODE_PROFESSIONAL = 3;
   int LEVEL_MODE_SPECIAL = 4;
   int LEVEL_MODE_TOTURIAL = 5;
   int LEVEL_MODE_SOLVER = 6;
   int LEVEL_MODE_CUSTOM = 7;
   int LEVEL_MODE_CUSTOM_PLAY = 8;
   int LEVEL_MODE_COUNT = 5;
   int MENU_INGAME_ID_X = 11;
   int MENU_INGAME_ID_Y = 44;
   int SCORE_ITEM_INTERVAL = 12;
   int SCORE_TITLE_INTERVAL = 15;
   int MENU_INGAME_X = 33;
   int MENU_INGAME_Y = 69;
   int MENU_MAIN_POS_X = 3;
   int MENU_MAIN_POS_Y = 201;
   int MENU_MAIN_ITEM_INTERVAL = 14;
   int MENU_MAIN_ITEM_INTERVAL2 = 50;
   int MENU_MAIN_ITEM_Y = 154;
   int MENU_MAIN_ITEM_POS_Y = 270;
   int MENU_MAIN_ITEM_UP = 225;
   int MENU_MAIN_ITEM_DOWN = 276;
   int MENU_MAIN_ARROW_UP_Y = 200;
   int MENU_MAIN_ARROW_DOWN_Y = 340;
   int MENU_MAIN_RECT_W = 61;
   int MENU_MAIN_RECT_H = 50;
   int MENU_INGAME_H = 284;
   int MENU_INGAME_TITLE_Y = 78;
   int MENU_INGAME_LINE_Y = 96;
   int MENU_INGAME_CURSOR_Y = 110;
   int MENU_INGAME_ITEM_X = 84;
   int MENU_INGAME_ITEM_Y = 125;
   int MENU_INGAME_ITEM_INTERVAL = 40;
   int MAINMENU_ITEM_SCROLL_INPIXEL = 8;
   int MENU_INGAME_ARROW_X = 46;
   int MENU_INGAME_ARROW_Y = 118;
   /**
    * BG_COUNT, BG_INITCOUNT and BG_TOTALCOUNT are all 13.
    */
   int BG_COUNT = 13;
   int BG_INITCOUNT = 13;
   int BG_TOTALCOUNT = 13;
   int BG_PURE_INDEX = 3;
   int BG_STYLE_1 = 4;
   int BG_STYLE_2 = 11;
   int BG_STYLE_3 = 13;
   int HINT_MENU_CURSOR_LENGTH = 204;
   int ENABLE_SOUND_WORDS_Y = 180;
   int ICON_OK_BACK_LEFT_X = 16;
   int ICON_OK_BACK_LEFT_Y = 398;
   /**
    * ICON_OK_BACK_RIGHT_X = 239 is SCREEN_W − 1 and ICON_OK_BACK_RIGHT_Y = 400 is SCREEN_H, the
    * right and bottom screen edges.
    */
   int ICON_OK_BACK_RIGHT_X = 239;
   int ICON_OK_BACK_RIGHT_Y = 400;
   int PAGE_ARROW_W = 20;
   int PAGE_ARROW_H = 9;
   int PAGE_ARROW_X1 = 30;
   int PAGE_ARROW_X2 = 190;
   int PAGE_LINE_Y = 32;
   int PAGE_SELECTED_X = 10;
   int PAGE_SELECTED_Y = 10;
   int PAGE_TEXT_TITLE_X = 5;
   int PAGE_TEXT_TITLE_Y = 10;
   int PAGE_TEXT_ITEM_Y = 324;
   int PAGE_TEXT_STATS_Y = 66;
   int PAGE_TEXT_SKIN_Y = 320;
   int PAGE_SKIN_BOTTOM = 315;
   int PAGE_TEXT_CONTENT_X = 10;
   int PAGE_TEXT_CONTENT_Y = 110;
   int PAGE_TEXT_CONTENT_INTERVAL = 23;
   int WORDS_TEXT_X = 9;
   int WORDS_TEXT_Y = 62;
   int TUTORIAL_RECT_W = 116;
   int WORDS_RECT_X = 1;
   int WORDS_RECT_X_UP = 84;
   int WORDS_RECT_Y = 54;
   int WORDS_RECT_W = 150;
   int WORDS_RECT_H = 100;
   int WORDS_TUTORIAL_Y = 242;
   int WORDS_ARROW_X = 127;
   int WORDS_ARROW_Y = 58;
   int UNLOCK_INIT = 127;
   int UNLOCK_BG_BEGIN = 8;
   int UNLOCK_RECT_H = 200;
   int UNLOCK_RECT_Y = 100;
   int UNLOCK_ICON_X = 37;
   int UNLOCK_ICON_Y = -8;
   int UNLOCK_TEXT_Y = 130;
   int ANIM_ICON_FRAME_OK = 78;
   int ANIM_ICON_FRAME_BACK = 76;
   int ANIM_ICON_FRAME_MENU = 35;
   int ANIM_ICON_FRAME_REDO = 73;
   int ANIM_ICON_FRAME_UNDO = 72;
   int ANIM_ICON_FRAME_DRAFTOFF = 71;
   int ANIM_ICON_FRAME_CANCEL = 70;
   int ANIM_ICON_FRAME_DRAFT = 69;
   int ANIM_ICON_FRAME_HINT = 68;
   int ANIM_ICON_FRAME_CHOOSE2 = 34;
   int ANIM_ICON_FRAME_CHOOSE1 = 33;
   int ANIM_ICON_FRAME_MENU_ARROW = 60;
   int ANIM_ICON_FRAME_TRIANGLE2 = 66;
   /**
    * ANIM_ICON_CONGRATULATION and ANIM_ICON_CLOCK share the value 32.
    */
   int ANIM_ICON_CONGRATULATION = 32;
   int ANIM_ICON_CLOCK = 32;
   int WIN_MAX = 1;
   int WIN_BSPRITE_EN = 0;
   int AD_MAX = 3;
   int AD_RECT_Y = 137;
   int AD_RECT_W = 10;
   int AD_RECT_H = 10;
   int AD_ARROW_Y = 137;
   int AD_ARROW_L_X = 1;
   /**
    * AD_ARROW_R_X = 239 is SCREEN_W − 1, the rightmost pixel column.
    */
   int AD_ARROW_R_X = 239;
   int AD_WORDS_Y = 262;
   int AD_RECT_Y2 = 228;
   int AD_RECT_H2 = 18;
   int AD_WORDS_Y2 = 118;
   int AD_PRESS_5_Y = 142;
   int AD_PRESS_5_Y2 = 232;
   int AD_WORDS_X = 13;
   int AD_REFRESH_Y = 102;
   int AD_REFRESH_H = 62;
   int AD_ROLL_X1 = 35;
   int AD_ROLL_X2 = 205;
   int AD_PAGE_REFRESH_Y = 245;
   int AD_PIC_Y = 60;
   int AD_IMG_1 = 0;
   int AD_IMG_2 = 1;
   int AD_IMG_3 = 2;
   int AD_BLINK_FRAME = 16;
   int AD_ICON_INTERVAL = 3;
   int AD_NEW_ICON_X = 135;
   int AD_NEW_ICON_Y = -6;
   int AD_ICON_W = 31;
   int AD_ICON_MOVE_SPEED = 3;
   int ABOUT_TOP = 76;
   int ABOUT_Y_TOP = 30;
   int ABOUT_SPEED = 30;
   int ABOUT_X_LEFT = 10;
   /**
    * The about area spans 230 − 10 = 220 pixels across.
    */
   int ABOUT_X_RIGHT = 230;
   int ABOUT_Y_BOTTOM = 350;
   int ABOUT_CHAR_NUM = 200;
   int ABOUT_FIRST_PAGE_FRAME = 50;
   int ABOUT_PAGE_FRAME = 30;
   int ABOUT_PAGE_MAX = 10;
   int FILE_INDEX_BG = 0;
   int FILE_INDEX_SOUND = 1;
   int FILE_INDEX_TEXT = 2;
   int FILE_INDEX_RES = 3;
   int FILE_INDEX_FONT = 4;
   int FILE_INDEX_WIN = 5;
   int FILE_INDEX_AD = 6;
   /**
    * RES_FILE_COUNT = 7 matches the FILE_INDEX values 0 to 6.
    */
   int RES_FILE_COUNT = 7;
   int RES_IMG_SBG_1 = 0;
   int RES_IMG_FRAME = 2;
   int RES_IMG_SPLASH = 3;
   /**
    * SOUND_MAX = 12 is one past the highest sound index, SOUND_RUBBER at 11.
    */
   int SOUND_MAX = 12;
   int SOUND_TITLE = 1;
   int SOUND_GAME_WIN = 0;
   int SOUND_HINT1 = 2;
   int SOUND_HINT2 = 3;
   int SOUND_HINT3 = 4;
   int SOUND_SELECT = 5;
   int SOUND_BABE_TALKS = 6;
   int SOUND_NOTALLOWED = 7;
   int SOUND_MOVEVETWEEN2 = 8;
   int SOUND_WRONG_NUMBER = 9;
   int SOUND_PENCIL = 10;
   int SOUND_RUBBER = 11;
   /**
    * MOV1 = MOV2 | NUM2 | NUM4 | NUM6 | NUM8 = 15 + 256 + 1024 + 4096 + 16384 = 21775, so it
    * matches the four arrow bits and those four digit keys.
    */
   int MOV1 = 21775;
   /**
    * FONT_MAX = 6 matches RES_BSPRITE_FONT1_1 to FONT1_6, indexes 0 to 5.
    */
   int FONT_MAX = 6;
   int LOCK_X = 109;
   int LOCK_Y = 101;
}
