/*
 * Holds only constants: build and debug switches, key codes and key bitmasks, screen layout
 * coordinates, animation, frame, resource, sound and file indices, and state ids. Interface fields
 * are implicitly public static final, so any class that implements DEF can use them by bare name.
 * Many values are derived from others, such as the grid and in-game menu positions, so changing a
 * base value moves everything built on it. Related values share numbers in places: the six
 * language ids equal the WIN_BSPRITE indices, and several counts match the ranges they bound.
 */
package com.solsatra.android.PlatinumSudoku;

interface DEF {
    /**
     * These are compile-time constant booleans, so code guarded by one that is false can be left
     * out by the compiler.
     */
    boolean bOnline = true;
    boolean bRelease = true;
    boolean bASSERT = false;

    boolean bErr = false;
    boolean DbgDrawFrameNr = false;
    boolean DbgDrawFPS = false;
    boolean DbgDrawMem = false;
    boolean bDbgO = false;              //debug速度的
    boolean bDbgT = false;
    boolean bDbgS = false;
    boolean bDbgMp = false;
    boolean bDbgInfo = false;
    boolean bDbgI = false;
    boolean bSnd_test = false;

    boolean bDbgM = false;              //相机参数的

    boolean bEmu = false;
    boolean bSnd = false;

    /**
     * The cheat-code switch stays true even though DEBUG is false.
     */
    boolean DEBUG_CHEATCODE = true;
    boolean DEBUG = false;                // if true, display debug infomation
    ///////////////////////////////////////////////////////////////////////////////////////////

    int HINT_NO_COIN = -2;
    /**
     * Both hint-off values are negative, so neither can be mistaken for hint levels 1 to 3.
     */
    int HINT1_DISABLE = -1;

    int HINT1 = 1;
    int HINT2 = 2;
    int HINT3 = 3;

    ///////////////////////////////////////////////////////////////////////////////////////////

    int DEVICE_KEYCODE_NUM9 = -1;
    /**
     * The digit codes run downward from NUM9 at -1 to NUM0 at -10, so digit n maps to n - 10 for 1
     * to 9.
     */
    int DEVICE_KEYCODE_NUM8 = -2;
    int DEVICE_KEYCODE_NUM7 = -3;
    int DEVICE_KEYCODE_NUM6 = -4;
    int DEVICE_KEYCODE_NUM5 = -5;
    int DEVICE_KEYCODE_NUM4 = -6;
    int DEVICE_KEYCODE_NUM3 = -7;
    int DEVICE_KEYCODE_NUM2 = -8;
    int DEVICE_KEYCODE_NUM1 = -9;
    int DEVICE_KEYCODE_NUM0 = -10;

    int DEVICE_KEYCODE_STAR = -11;
    int DEVICE_KEYCODE_POUND = -12;

    int DEVICE_KEYCODE_BLOCK = -15;
    int DEVICE_KEYCODE_LEFTSOFT = 82;
    int DEVICE_KEYCODE_RIGHTSOFT = 4;
    int DEVICE_KEYCODE_MIDSOFT = 23;

    int DEVICE_KEYCODE_UP = 19;
    int DEVICE_KEYCODE_DOWN = 20;
    int DEVICE_KEYCODE_LEFT = 21;
    int DEVICE_KEYCODE_RIGHT = 22;

    //官方key值
    int NUM1 = 0x000080;
    /**
     * Every key flag is a single bit, so held keys can be OR-ed into one int and tested with AND;
     * NUM1 to NUM9 take bits 7 to 15.
     */
    int NUM2 = 0x000100;
    int NUM3 = 0x000200;
    int NUM4 = 0x000400;
    int NUM5 = 0x000800;
    int NUM6 = 0x001000;
    int NUM7 = 0x002000;
    int NUM8 = 0x004000;
    int NUM9 = 0x008000;
    int NUM0 = 0x010000;
    int STAR = 0x020000;
    int POUND = 0x040000;      // Keys * and #
    int OK = 0x080000;      // Key left softkey (other than return)
    int CANCEL = 0x100000;      // Key right softkey
    int UP = 0x000001;
    int DOWN = 0x000002;      // Key up and down
    int LEFT = 0x000004;
    int RIGHT = 0x000008;     // Key left and right
    int FIRE1 = 0x000010;      // Key fire
    /**
     * PT, SP, IT, DE, FR and EN are plain indices 0 to 5, not key bits, and they equal the
     * matching WIN_BSPRITE values.
     */
    int PT = 4;
    int SP = 5;
    /**
     * 0x80 + 0x100 + … + 0x8000 = 0xFF80, the OR of NUM1 through NUM9.
     */
    int NUM1TO9 = 0x00FF80;     // Keys 1 to 9
    /**
     * 0x080000 | 0x000800 | 0x000010 = 0x080810.
     */
    int SELECT = OK | NUM5 | FIRE1; // Key 5 Select
    int IT = 2;
    int DE = 3;
    int FR = 1;
    int EN = 0;
    /**
     * 0x5500 is NUM2 | NUM4 | NUM6 | NUM8, so MOV1 is the four arrow bits of MOV2 plus those four
     * digit keys.
     */
    int MOV1 = 0x00550F;
    int MOV2 = UP | DOWN | LEFT | RIGHT;

    int ICON_MENU_Y = 468;

    ///数字键盘，按键范围
    int ICON_OK_BACK_LEFT_X = 76;
    /**
     * 465 + 5 = 470 and 465 + 6 = 471.
     */
    int ICON_OK_BACK_LEFT_Y = 465 + 5;
    int ICON_OK_BACK_RIGHT_X = 252;
    int ICON_OK_BACK_RIGHT_Y = 465 + 6;
    int ICON_YES_LEFT_X = 65;

    /**
     * 3 groups of GRID_GROUP_W 95 plus 2 heavy borders of 2 gives 285 + 4 = 289.
     */
    int GRID_ARIA_W_99 = 289;
    int GRID_ARIA_H_99 = 289;
    int GRID_ARIA_W_66 = 192;
    int GRID_ARIA_H_66 = 193;

    //选择模式界面
    int GRID_FRAME_IN_WIDTH = 1;//内边框
    int GRID_FRAME_INTER_WIDTH = 2;//重边框
    int GRID_FRAME_OUT_WIDTH = 3;//外边框

    /**
     * 3 + 2 + 8 = 13 for the 9x9 grid and 3 + 2 + 30 = 35 for the 6x6 grid.
     */
    int GRID_POS_99_X = GRID_FRAME_OUT_WIDTH + GRID_FRAME_INTER_WIDTH + 8;
    int GRID_POS_99_Y = 35;
    int GRID_POS_66_X = GRID_FRAME_OUT_WIDTH + GRID_FRAME_INTER_WIDTH + 30;
    int GRID_POS_66_Y = 48;
    int LEVEL_MODE_COUNT = 5;
    int BLK_INTER_SIZE = 1;
    int GRID_INTER_SIZE = BLK_INTER_SIZE;
    /**
     * 31 / 2 in integer division is 15.
     */
    int GRID_SIZE_HALF = 15;
    int GRID_SIZE = 31;
    int GRID_POS_BOTTOM_H = 44;
    /**
     * 31 * 3 + 1 * 2 = 95.
     */
    int GRID_GROUP_W = GRID_SIZE * 3 + GRID_INTER_SIZE * 2;

    /**
     * The values are 1, 2 and 0, so CONTROL_COUNT 3 covers exactly the range 0 to 2.
     */
    int CONTROL_1 = 1;
    int CONTROL_2 = 2;
    int CONTROL_3 = 0;
    int CONTROL_COUNT = 3;

    //level mode
    int LEVEL_MODE_EASY = 0;
    int LEVEL_MODE_NORMAL = 1;
    int LEVEL_MODE_HARD = 2;
    int LEVEL_MODE_PROFESSIONAL = 3;
    int LEVEL_MODE_SPECIAL = 4;
    int LEVEL_MODE_TOTURIAL = 5;
    int LEVEL_MODE_SOLVER = 6;
    int LEVEL_MODE_CUSTOM = 7;
    int LEVEL_MODE_CUSTOM_PLAY = 8;

    /**************    CALCULATE_SPRITE  **************/



    //主界面道页面高，宽
    int SCREEN_W = 320;
    int SCREEN_H = 480;

    //用于计算的
    int HALF_W = SCREEN_W / 2;
    int HALF_H = SCREEN_H / 2;

    /**
     * ON and OFF use bits 5 and 6, between FIRE1 and NUM1, so they do not overlap any key bit.
     */
    int ON = 0x000020;
    int OFF = 0x000040;
    int ZOOM_FRAME = 4;
    int CINEMA_TOP_HEIGHT = 30;
    int CINEMA_BOTTOM_HEIGHT = 35;

    //语音的frame ID的定义
    int FRAME_ICON_SELECTED = 67;
    int FRAME_HINT3_SOLUTION = 0x01;

    //初始化的banner
    int ANIM_MENU = 0x01;
    int ANIM_FRAME_SOLSATRA = 15;

    int ANIM_GIRL_HAPPY_SPEAK = 0;
    int ANIM_GIRL_HAPPY_BLINK = 1;
    int ANIM_GIRL_NORMAL_SPEAK = 2;
    int ANIM_GIRL_NORMAL_BLINK = 3;
    int ANIM_GIRL_SAD_SPEAK = 4;
    int ANIM_GIRL_SAD_BLINK = 5;
    int ANIM_GIRL_HALF_SPEAK = 6;

    int ANIM_ICON_MOVE = 0;
    int ANIM_ICON_UP_ARROW = 1;
    int ANIM_ICON_RIGHT_ARROW = 2;
    int ANIM_ICON_DOWN_ARROW = 3;
    int ANIM_ICON_LEFT_ARROW = 4;
    int ANIM_ICON_CHOOSE = 12;
    int ANIM_ICON_INPUT = 16;
    int ANIM_ICON_WRITING = 9;
    int ANIM_ICON_ERASING = 10;
    int ANIM_ICON_FORBIDING = 11;
    int ANIM_ICON_MENU_V_ARROW = 18;
    int ANIM_ICON_MENU_H_ARROW = 19;
    /**
     * CLOCK and CONGRATULATION both use animation 32.
     */
    int ANIM_ICON_CLOCK = 32;
    int ANIM_ICON_CONGRATULATION = 32;
    int ANIM_ICON_FRAME_CHOOSE1 = 33;
    int ANIM_ICON_FRAME_CHOOSE2 = 34;
    int ANIM_ICON_FRAME_MENU = 35;
    int ANIM_ICON_FRAME_SHADOW1 = 41;
    int ANIM_ICON_FRAME_CELLBUBBLE = 42;
    int ANIM_ICON_FRAME_TRIANGLE = 43;
    int ANIM_ICON_FRAME_HINT = 68;
    int ANIM_ICON_FRAME_MENU_ARROW = 60;
    int ANIM_ICON_FRAME_BACK = 76;

    int ANIM_ICON_FRAME_CANCEL = 70;
    int ANIM_ICON_FRAME_TRIANGLE2 = 66;

    int ANIM_ICON_FRAME_DRAFT = 69;
    int ANIM_ICON_FRAME_DRAFTOFF = 71;
    int ANIM_ICON_FRAME_OK = 78;
    int ANIM_ICON_FRAME_REDO = 73;
    int ANIM_ICON_FRAME_UNDO = 72;
    int ANIM_ICON_LOCK = 74;
    int ANIM_ICON_LOCK_BIG = 75;
    int ANIM_ICON_INPUT_UP = 20;
    int ANIM_ICON_CHOOSE_UP = 24;

    int ANIM_ICON_AD_ARROW_L = 79;
    int ANIM_ICON_AD_ARROW_R = 80;
    int ANIM_ICON_AD_NEW = 81;

    //BG相关的配置
    int BG_PURE_INDEX = 3;
    /**
     * All three counts are 13.
     */
    int BG_STYLE_1 = 4;
    int BG_STYLE_2 = 11;
    int BG_STYLE_3 = 13;
    int BG_INITCOUNT = 13;
    int BG_COUNT = 13;
    int BG_TOTALCOUNT = 13;


    //MENU爬楼梯动画
    int MENU_MAIN_RECT_W = 61;
    int MENU_MAIN_RECT_H = 50;
    int MENU_MAIN_POS_X = 3;
    int MENU_MAIN_POS_Y = 201;

    //MAINMENU move with item
    int MAINMENU_ITEM_SCROLL_INPIXEL = 8;
    int MENU_MAIN_ITEM_INTERVAL = 14;
    int MENU_MAIN_DISPLAY_ITEMS = 4;
    int MENU_MAIN_ITEM_POS_Y = 230;
    int MENU_MAIN_ITEM_RECT_HEIGHT_Y = 25;
    /**
     * MAX_FILE_SIZE is a byte limit placed among the menu layout values.
     */
    int MAX_FILE_SIZE = 23000;
    int MENU_MAIN_ITEM_RECT_POS_Y = 8;
    int MENU_MAIN_ITEM_UP = 225;
    int MENU_MAIN_ITEM_DOWN = 276;

    int MENU_MAIN_ARROW_UP_Y = 220;
    int MENU_MAIN_ARROW_DOWN_Y = 408;


    //level在menu的选择样式
    int MENU_MAIN_ITEM_INTERVAL2 = 50;
    int MENU_MAIN_ITEM_Y = 180;


    //INLAY MENU
    int MENU_INGAME_X = 33;
    int MENU_INGAME_Y = 69;
    int MENU_INGAME_H = 284;
    /**
     * Derived from MENU_INGAME_X and Y: item X 84, ID at 11,44, title Y 78, line Y 96, cursor Y
     * 110, and the arrow below it at 118; item Y is 125.
     */
    int MENU_INGAME_ITEM_X = MENU_INGAME_X + 51;
    int MENU_INGAME_ITEM_Y = 121 + 4;
    int MENU_INGAME_ITEM_INTERVAL = 40;

    int MENU_INGAME_ID_X = MENU_INGAME_X - 22;
    int MENU_INGAME_ID_Y = MENU_INGAME_Y - 25;

    int MENU_INGAME_TITLE_Y = MENU_INGAME_Y + 9;
    int MENU_INGAME_LINE_Y = MENU_INGAME_Y + 27;
    int MENU_INGAME_CURSOR_Y = MENU_INGAME_Y + 41;

    //TITLE
    int MENU_INGAME_ARROW_X = 46;
    int MENU_INGAME_ARROW_Y = MENU_INGAME_Y + 49;

    int INTERFACE_BACK_X = 317;
    int INTERFACE_BOTTOM_Y = 440;
    int INTERFACE_UNDO_TIP_X = 308;
    int INTERFACE_UNDO_TIP_Y = 445;

    //SPLIT
    int SPLIT_CELL_UP = 3;
    int SPLIT_CELL_DOWN = 12;
    int SPLIT_CELL_LEFT = 7;
    int SPLIT_CELL_RIGHT = 16;

    int INTERFACE_SCROLL_X = 10;

    int INTERFACE_ICON_RECT_Y = 450;
    int INTERFACE_ICON_XOFF = 24;
    int INTERFACE_NUMBERS_ROW1_Y = 285;
    int INTERFACE_NUMBERS_ROW2_Y = 315;
    int INTERFACE_NUMBERS_ROW3_Y = 348;

    int INTERFACE_NUMBERS_COL1_X = 34;
    int INTERFACE_NUMBERS_COL2_X = 89;
    int INTERFACE_NUMBERS_COL3_X = 147;

    int INTERFACE_DRAFT_TIP_X = 174;
    int INTERFACE_DRAFT_TIP_X2 = 65;
    int INTERFACE_DRAFT_TIP_Y = 285;
    int INTERFACE_DEL_TIP_X = 174;
    int INTERFACE_DEL_TIP_X2 = 138;
    int INTERFACE_DEL_TIP_Y = 335;
    int INTERFACE_HINT_TIP_X = 175;
    int INTERFACE_HINT_TIP_Y = 450;
    int INTERFACE_HINT_PIC_X = 5;
    int INTERFACE_HINT_PIC_Y = 2;
    int INTERFACE_HINT_NUM_X = 20;
    int INTERFACE_HINT_NUM_Y = 4;
    int INTERFACE_HINT_CONTENT_X = 8;
    int INTERFACE_HINT_CONTENT_Y = 440;
    /**
     * 24 + 6 = 30.
     */
    int INTERFACE_HINT_NUM_LEN = (INTERFACE_ICON_XOFF + 6);

    int INTERFACE_HINT_X = 8;
    int INTERFACE_HINT_Y = 444;

    int INTERFACE_TIME_X = 255;
    int INTERFACE_TIME_Y = 10;
    int INTERFACE_INGAME_MENU_X = 10;
    int INTERFACE_INGAME_MENU_RIGHT_X = 25;
    int INTERFACE_INGAME_MENU_Y = 42;
    int INTERFACE_CLOCK_PIC_X = 235;
    int INTERFACE_CLOCK_PIC_Y = 7;

    int INTERFACE_REMAIN_X = 8;
    int INTERFACE_REMAIN_Y = 10;
    int FONT1_H = 10;

    int HINT_MENU_CURSOR_LENGTH = 284;
    int HINT_FRAME = 40;

    //字体锚点之间的y轴
    int FONT_SM_POSY = -7;
    int FONT_SM_POSX = 24;

    //选择格子处理信息
    int MOVING_SPEED = 10;
    int FRAME_MOVING = 0x00000003;

    /**
     * Cursor states run 1 to 10 (0xa), all distinct and none zero, so 0 never matches a state.
     */
    int CS_STOP = 0x00000001;
    int CS_MOVE = 0x00000002;
    int CS_CHOOSE = 0x00000003;
    int CS_WRITING = 0x00000004;
    int CS_ERASING = 0x00000005;
    int CS_FORBID = 0x00000006;
    int CS_HINT = 0x00000007;
    int CS_WARNING = 0x00000008;
    int CS_SOLVE = 0x00000009;
    int CS_TUTORIAL = 0xa;


    //胶卷
    int LINE_COUNT = 20;
    int FIXED_PRECISION = 8;//定点数精度
    //序章
    int ABOUT_TOP = 76;
    int ABOUT_Y_TOP = 30;
    int ABOUT_Y_BOTTOM = 430;
    int ABOUT_X_LEFT = 10;
    int ABOUT_X_RIGHT = 310;
    int ABOUT_SPEED = 30;
    int ABOUT_PAGE_MAX = 10;
    int ABOUT_FIRST_PAGE_FRAME = 50;
    int ABOUT_PAGE_FRAME = 30;
    int ABOUT_CHAR_NUM = 200;


    //RECORD页面，明星热潮,记录相关的纪录
        /*
           record 背景框信息*/
    int WORDS_RECT_X = 15;
    int WORDS_RECT_X_UP = 84;
    int WORDS_RECT_Y = 145;
    int WORDS_RECT_W = 150;
    int WORDS_RECT_H = 100;
    int WORDS_ARROW_X = 127;
    int WORDS_ARROW_Y = 58;


    int PAGE_ARROW_W = 20;
    int PAGE_ARROW_H = 13;
    int PAGE_ARROW_X1 = 71;
    int PAGE_ARROW_X2 = 228;

    // 胶卷记录页面的信息
    int PAGE_LINE_Y = 32;
    /**
     * From PAGE_LINE_Y 32: stats at 66, content at 110, title at 10.
     */
    int PAGE_TEXT_STATS_Y = PAGE_LINE_Y + 34;//等级 score bestTime
    int PAGE_TEXT_SKIN_Y = 400;
    int PAGE_SKIN_BOTTOM = 395;
    int PAGE_TEXT_ITEM_Y = 404;//单个模式

    int PAGE_TEXT_CONTENT_INTERVAL = 23;
    int PAGE_TEXT_CONTENT_X = 10;

    //相对于胶卷部分的  start point
    int PAGE_TEXT_CONTENT_Y = PAGE_LINE_Y + 78;

    int PAGE_TEXT_TITLE_X = 5;
    int PAGE_TEXT_TITLE_Y = PAGE_LINE_Y - 22;

    int PAGE_SELECTED_X = 10;
    int PAGE_SELECTED_Y = 10;

    int SCORE_ITEM_INTERVAL = 12;
    int SCORE_TITLE_INTERVAL = 15;

    int AD_RECT_Y = 137;
    int AD_RECT_W = 10;
    int AD_RECT_H = 10;
    int AD_ROLL_X1 = 35;
    int AD_ROLL_X2 = 285;

    int AD_PRESS_5_Y = 142;
    int AD_REFRESH_Y = 102;
    int AD_REFRESH_H = 62;
    int AD_PIC_Y = 60;
    int AD_WORDS_Y = 262;
    int AD_WORDS_X = 13;
    int AD_ARROW_L_X = 1;
    int AD_ARROW_R_X = 319;
    /**
     * Equals AD_RECT_Y, 137.
     */
    int AD_ARROW_Y = AD_RECT_Y;
    int AD_PAGE_REFRESH_Y = 245;
    int AD_MAX = 3;
    //广告的位置信息
    int AD_IMG_1 = 0x00;
    int AD_IMG_2 = 0x01;
    int AD_IMG_3 = 0x02;
    int AD_PRESS_5_Y2 = 232;
    int AD_RECT_Y2 = 228;
    int AD_RECT_H2 = 18;
    int AD_WORDS_Y2 = 118;
    int AD_ICON_W = 31;
    int AD_ICON_MOVE_SPEED = 3;
    int AD_ICON_INTERVAL = 3;
    int AD_NEW_ICON_X = 135;
    int AD_NEW_ICON_Y = -6;

    int AD_BLINK_FRAME = 16;
    //文本框
    int DIALOG_RECT_W = 164;
    int DIALOG_RECT_H = 170;
    int DIALOG_RECT_X = 5;
    int DIALOG_RECT_Y = 275;
    int DIALOG_RECT_Y_UP = 24;

    int DIALOG_ARROW_X = -23;
    int DIALOG_ARROW_Y = 401;

    int DIALOG_TEXT_X = 8;
    /**
     * 275 + 5 = 280.
     */
    int DIALOG_TEXT_Y = DIALOG_RECT_Y + 5;
    int DIALOG_INTER_Y = 18;

    //高中低难度选择界面的灰色框
    int WORDS_TEXT_X = 25;
    /**
     * 145 + 12 = 157.
     */
    int WORDS_TEXT_Y = WORDS_RECT_Y + 12;

    //简单引擎装载的图片
    int RES_MAX = 0x0B;

    int FONT_MAX = 6;
    int RES_FILE_COUNT = 7;

    /***********   resource info    *****************/

    //init bg
    int RES_IMG_SBG_1 = 0x00;//bg
    int RES_IMG_SPLASH = 0x03;
    int RES_IMG_FRAME = 0x02;

    //基于sprite的格式存放
    int RES_BSPRITE_SOLSATRA = 0;
    /**
     * Several names share numbers: SOLSATRA and FONT1_1 are 0, FONT1_2 and FONT2 are 1, FONT1_6
     * and FONT3 are 5.
     */
    int RES_BSPRITE_FONT1_1 = 0x00;
    int RES_BSPRITE_FONT1_2 = 0x01;
    int RES_BSPRITE_FONT1_3 = 0x02;
    int RES_BSPRITE_FONT1_4 = 0x03;
    int RES_BSPRITE_FONT1_5 = 0x04;
    int RES_BSPRITE_FONT1_6 = 0x05;
    int RES_BSPRITE_FONT2 = 0x01;//选择模式界面的字体，发黄的
    int RES_BSPRITE_FONT3 = 0x05;//story界面下半部分的灰色字体
    int RES_BSPRITE_FONT4 = 0x06;//胶卷四个菜单项
    int RES_BSPRITE_FONT5 = 0x07;
    /**
     * SPLASH is 4, the same number as FONT1_5.
     */
    int RES_BSPRITE_SPLASH = 0x04;
    int RES_BSPRITE_BABE = 0x09;
    int RES_BSPRITE_ICON = 0x08;
    int RES_BSPRITE_KBBUTTON = 0x0A;


    //MEDIA SOUND RELATED
    int SOUND_GAME_WIN = 0x0;
    int SOUND_TITLE = 0x01;
    int SOUND_HINT1 = 0x02;
    int SOUND_HINT2 = 0x03;
    int SOUND_HINT3 = 0x04;
    int SOUND_SELECT = 0x05;
    int SOUND_BABE_TALKS = 0x06;
    int SOUND_NOTALLOWED = 0x07;
    int SOUND_MOVEVETWEEN2 = 0x08;
    int SOUND_WRONG_NUMBER = 0x09;
    int SOUND_PENCIL = 0x0A;
    int SOUND_RUBBER = 0x0B;

    int SOUND_MAX = 0x0C;       //声音数量


    //字库
    int FILE_INDEX_SOUND = 0x01;
    /**
     * File indices run 0 to 6, and RES_FILE_COUNT 7 matches that range.
     */
    int FILE_INDEX_BG = 0x00;

    int FILE_INDEX_TEXT = 0X02;
    int FILE_INDEX_RES = 0X03;
    int FILE_INDEX_FONT = 0X04;
    int FILE_INDEX_WIN = 0X05;
    int FILE_INDEX_AD = 0X06;

    int ENABLE_SOUND_WORDS_Y = 220;


    /**
     * 102400 is 100 * 1024.
     */
    int k_iBgPakSize = 102400;
    int k_iResPakSize = 102400;

    int WIN_BSPRITE_EN = 0;
    int WIN_BSPRITE_FR = 1;
    int WIN_BSPRITE_DE = 3;
    int WIN_BSPRITE_IT = 2;
    int WIN_BSPRITE_PT = 4;
    int WIN_BSPRITE_SP = 5;
    /**
     * WIN_MAX 6 counts the indices 0 to 5 above.
     */
    int WIN_MAX = 6;

    //UNLOCK music
    int UNLOCK_RECT_H = 280;
    int UNLOCK_RECT_Y = 100;
    int UNLOCK_INIT = 127;
    int UNLOCK_ICON_X = 37;
    int UNLOCK_ICON_Y = -8;
    /**
     * 100 + 30 = 130.
     */
    int UNLOCK_TEXT_Y = UNLOCK_RECT_Y + 30;
    int UNLOCK_BG_BEGIN = 8;

    int BABY_POS_X = 300;
    int BABY_POS_Y = 275;

    int LOCK_X = 148;
    int LOCK_Y = 158;
    //new dlg
    int DIALOG_TRIANGLE_X = 165;
    int DIALOG_TRIANGLE_Y = 215;
    //ingame dlg
    int DIALOG_TRIANGLE_Y2 = 245;
    int DIALOG_TRIANGLE_X2 = 90;

    //new dlg
    int ERASE_CONFIRM_OPTIONS_WIDTH = 60;
    int ERASE_CONFIRM_OPTIONS_HEIGHT = 40;
    int ERASE_CONFIRM_OPTIONS_Y = 415;

    //tutorial
    int WORDS_TUTORIAL_X = 67;
    /**
     * 145 + 100 + 35 = 280.
     */
    int WORDS_TUTORIAL_Y = WORDS_RECT_Y + WORDS_RECT_H + 35;

    //开启键盘--
    int TUTORIAL_RECT_W = 116;

}
