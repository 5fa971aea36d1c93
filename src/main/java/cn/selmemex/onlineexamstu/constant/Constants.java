/*
 * Gathers app-wide values: paging sizes, storage directories built from the external storage root,
 * preference and message keys, and string codes for submission states, question types, task
 * progress and answer correctness. Most String codes are non-final statics, so any code can
 * reassign them at run time, and every later reader sees the new value.
 */
package cn.selmemex.onlineexamstu.constant;

import android.os.Environment;

public class Constants {

    public static final boolean LOG_ENABLE = false;
    public static final int PAGE_SIZE = 20;
    public static final int PAGE_SIZE_10 = 10;
    public static final int PAGE_SIZE_9 = 9;

    /**
     * Resolved once when the class loads; it is not final, so it can be reassigned later.
     */
    public static String SD_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    /**
     * Copies SD_DIR's value during class initialization, so this field and the directories built
     * from it keep the old path if SD_DIR is reassigned afterwards.
     */
    public static final String BASE_SD_DIR = SD_DIR;
    public static final String BASE_NORMAL_FILE_DIR = BASE_SD_DIR
            + "/Download";
    public static final String BASE_IMAGE_DIR = BASE_SD_DIR + "/image";
    public static final String BASE_VOICE_DIR = BASE_SD_DIR + "/voice";
	public static final String GRADECODE = "gradeCode";
	public static final String APP_FILE_USER = "user";
	public static final String APP_FILE_ACCOUNT = "last_login_acount";
	public static final String APP_FILE_USER_DARA = "user_data";
	public static final String MSG_BACK_CLASS_NAME = "back_class_name";
	public static final String MSG_SELECTED_PIC = "selected_pic";
	/**
	 * Mutable count shared across the app, starting at 3.
	 */
	public static int album_sel_num = 3;


	public static String IS_FIRST_SP_KEY = "IS_FIRST_SP_KEY";
	public static String IS_FIRST_POLICY_SP_KEY="IS_FIRST_POLICY_SP_KEY";
	public static String HAS_LOGINED_USER_ID_LIST_SP_KEY = "FIRST_LOGIN_USER_ID_LIST_SP_KEY";
	
	
	/**
	 * Status codes are compared as strings; each value equals its own field name.
	 */
	public static String UN_SUBMIT = "UN_SUBMIT";
	public static String SUBMITED = "SUBMITED";
	public static String MARKINGED = "MARKINGED";
	public static String AFTER_END_TIME = "AFTER_END_TIME";
	public static String AFTER_SUBMITTED = "AFTER_SUBMITTED";
	public static String ASSIGN_TIME= "ASSIGN_TIME";
	
	//试题的类型
	public static String SCHOICE= "SCHOICE";   //单选
	public static String MCHOICE= "MCHOICE";   //多选
	public static String JUDGE= "JUDGE";   //判断
	public static String FILLBLANK= "FILLBLANK";   //填空
	public static String SHORTANSWER= "SHORTANSWER";   //简答
	public static String CLOZE= "CLOZE";   //完形填空
	public static String READTHENANSWER= "READTHENANSWER";   //阅读理解
	public static String ECOMPOSITION= "ECOMPOSITION";   //英语作文
	public static String CCOMPOSITION= "CCOMPOSITION";   //中文作文
	public static String INFO_MATCHING= "INFO_MATCHING";   //信息匹配
	public static String TEXT_COMPLETION= "TEXT_COMPLETION";   //完型填空
	public static String MIXED= "MIXED";   //综合题
	public static String FREELY= "FREELY";   //自由主题作文
	public static String STUDY_SHARE= "STUDY_SHARE";   //学习分享
	public static String ONLINE="ONLINE";
    
	/**
	 * Progress codes; like the status codes above, each string equals its field name.
	 */
	public static String EDITING= "EDITING";   
	public static String PENDING= "PENDING";
	public static String PROCESSING= "PROCESSING";
	public static String FINISHED= "FINISHED";
	
	public static String ERROR= "ERROR";   //错误
	public static String CORRECT= "CORRECT";   //正确
	public static String HALF_CORRECT= "HALF_CORRECT";   //半对
	
	public static final String COMMON_URL = "url";
	

    public static final int NOTIFICATION_ID_UPDATE = 0;


	public static final int TYPE_TMODULE_COMMON = 0; // 首页模块类型 - 普通
	public static final int TYPE_TMODULE_XIAOBEN = 1; // 首页模块类型 - 校本
	public static final String log_file ="/data/data/cn.selmemex.onlineexam/logFile";
}
