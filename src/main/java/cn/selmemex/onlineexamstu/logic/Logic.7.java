package cn.selmemex.onlineexamstu.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.qqtheme.framework.entity.Province;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.AppealMarkingdetailRet;
import cn.selmemex.onlineexamstu.entity.DownloadRecordAddRet;
import cn.selmemex.onlineexamstu.entity.ExamFaultsetCountRet;
import cn.selmemex.onlineexamstu.entity.ExamSubjectmissioninfoRet;
import cn.selmemex.onlineexamstu.entity.ExamSubjectstuanswerinfoRet;
import cn.selmemex.onlineexamstu.entity.GetunfinishedmissioncountRet;
import cn.selmemex.onlineexamstu.entity.MissionVideoinfoRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.SaveMarkingInfoRet;
import cn.selmemex.onlineexamstu.entity.SavePlayRecordRet;
import cn.selmemex.onlineexamstu.entity.TeacherListeningRet;
import cn.selmemex.onlineexamstu.entity.TrainsubjectListRet;
import cn.selmemex.onlineexamstu.utils.AssetsUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.StringUtils;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request layer. Each call sends the session token from App.token plus its own fields to a path
 * under Server.URL_BASE_SERVER, and answers through its own listener interface. Every listener may
 * be null except the one passed to getCities.
 */
public class Logic {
    private static final String TAG;

    private Gson mGson = new Gson();

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this Logic, so
     * construct it on a thread that has one, normally the main thread. getCities delivers its
     * results on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Built from App.getContext() at construction, so the application context must exist before
     * any Logic is created.
     */
    private SPUtils mSpUtils = new SPUtils(App.getContext());

    public interface OnGetCitiesResult {
        void onResDataResult(ArrayList<Province> provinces);

        void onFailed();
    }

    /**
     * Loads the province list from assets. onGetCitiesResult is called without a null check, so it
     * must not be null.
     */
    public void getCities(final Context context, final OnGetCitiesResult onGetCitiesResult) {
        new Thread() {
            @Override
            public void run() {
                // 获取assets文件夹下pcas-code.json文件内容，这里为json字符串
                final String citiesStr = AssetsUtil.getFromAssets(context, "pcas-code.json");
                Logger.d(TAG, "getChildren", ", citiesStr=" + citiesStr);
                // The asset is read off the calling thread. Parsing and both callbacks are then
                // posted back to mHandler's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both an empty or missing asset and a JSON list with no entries end in
                        // onFailed. Malformed JSON makes Gson throw inside the posted Runnable,
                        // and then neither callback runs.
                        if (!TextUtils.isEmpty(citiesStr)) {
                            Type type = new TypeToken<List<Province>>() {
                            }.getType();
                            List<Province> list = mGson.fromJson(citiesStr, type);
                            if (list != null && list.size() > 0) {
                                // Gson builds a List target as an ArrayList by default, which is
                                // why this cast holds.
                                onGetCitiesResult.onResDataResult((ArrayList<Province>) list);
                            } else {
                                onGetCitiesResult.onFailed();
                            }
                        } else {
                            onGetCitiesResult.onFailed();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Internal bridge. Each public request hands one of these to portal and turns the JSON text
     * passed to onPortal into its own typed result.
     */
    private interface OnPortal {
        void onPortal(String json);

        void onFailed();
    }

    public interface OnTrainsubjectListResult {
        void onResDataResult(TrainsubjectListRet trainsubjectListRet);

        void onFailed();
    }

    /**
     * Fetches one page of train subjects. pageno is final because the callback reads it to decide
     * whether to cache.
     */
    public void trainsubjectList(String ispagination, final int pageno, int pagesize, final
    OnTrainsubjectListResult onTrainsubjectListResult) {
        String url;
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("ispagination", ispagination);
        // Numbers go out as decimal strings, e.g. pageno 3 becomes "3".
        data.put("pageno", pageno + "");
        data.put("pagesize", pagesize + "");
        // A null or empty role, or any role other than "TEACHER", uses the tsusers endpoint. Only
        // exactly "TEACHER" switches to tsteacher.
        if (TextUtils.isEmpty(App.user.getDroleid()) || !"TEACHER".equals(App.user.getDroleid())) {// 教师角色使用教师端接口
            url = "/ncrsi/tsusers/trainsubject/list";
        } else {
            url = "/ncrsi/tsteacher/trainsubject/list";
        }
        portal(Server.URL_BASE_SERVER + url, data, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "trainsubjectList", "json=" + json);
                // The reply is parsed before the cache check because its code decides whether the
                // raw text is stored.
                TrainsubjectListRet trainsubjectListRet = mGson.fromJson(json.trim(),
                        TrainsubjectListRet.class);
                // Only page 1 with code "1" is cached. The raw JSON goes under a key suffixed with
                // the user id, so each user keeps a separate copy and later pages never overwrite
                // it.
                if (pageno == 1 && "1".equals(trainsubjectListRet.getCode())) {
                    mSpUtils.put("TRAINSUBJECT_LIST_SP_KEY" + App.user.getId(), json);
                }
                if (onTrainsubjectListResult != null) {
                    onTrainsubjectListResult.onResDataResult(trainsubjectListRet);
                }
            }

            @Override
            public void onFailed() {
                if (onTrainsubjectListResult != null) {
                    onTrainsubjectListResult.onFailed();
                }
            }
        });
    }

    public interface OnTrainsubjectAddclicktimesResult {
        void onResDataResult(Result result);

        void onFailed();
    }

    public void trainsubjectAddclicktimes(String trainsubjectid, final
    OnTrainsubjectAddclicktimesResult onTrainsubjectAddclicktimesResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("trainsubjectid", trainsubjectid);
        // Always the tsusers path, whatever the user's role.
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsusers/trainsubject/addclicktimes", data,
                new OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "trainsubjectAddclicktimes", "json=" + json);
                        // Gson returns null for a blank body, so a listener here and in the calls
                        // below can receive a null result.
                        Result result = mGson.fromJson(json.trim(), Result.class);
                        if (onTrainsubjectAddclicktimesResult != null) {
                            onTrainsubjectAddclicktimesResult.onResDataResult(result);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onTrainsubjectAddclicktimesResult != null) {
                            onTrainsubjectAddclicktimesResult.onFailed();
                        }
                    }
                });
    }

    public interface OnMissionVideoinfoResult {
        void onResDataResult(MissionVideoinfoRet missionVideoinfoRet);

        void onFailed();
    }

    /**
     * type picks both the request field and the endpoint. The id argument is a video plan id for
     * types 1 and 2 and a mission id otherwise.
     */
    public void missionVideoinfo(int type, String trainsubjectmissionidOrVideoplanid, final
    OnMissionVideoinfoResult onMissionVideoinfoResult) {
        String url;
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        // Types 1 and 2 both send the id as videoplanid; every other value sends
        // trainsubjectmissionid. This branch and the URL branch below must agree on which type
        // values they treat specially.
        if (type == 1) {
            data.put("videoplanid", trainsubjectmissionidOrVideoplanid);
        } else if (type == 2) {
            data.put("videoplanid", trainsubjectmissionidOrVideoplanid);
        } else {
            data.put("trainsubjectmissionid", trainsubjectmissionidOrVideoplanid);
        }
        // 1 selects the xiaoben users plan endpoint and 2 the xiaoben teacher one. Any other value
        // uses the mission endpoint chosen by role.
        if (type == 1) {
            url = "/ncrsi/xiaoben/users/video/videoplaninfo";
        } else if (type == 2) {
            url = "/ncrsi/xiaoben/teacher/video/xiaobenvideoplaninfo";
        } else {
            // Same role rule as in trainsubjectList: anything but exactly "TEACHER" takes the
            // tsusers path.
            if (TextUtils.isEmpty(App.user.getDroleid()) || !"TEACHER".equals(App.user.getDroleid())) {// 教师角色使用教师端接口
                url = "/ncrsi/tsusers/trainsubject/missionvideo/videoinfo";
            } else {
                url = "/ncrsi/tsteacher/trainsubject/missionvideo/videoinfo";
            }
        }
        portal(Server.URL_BASE_SERVER + url, data, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "missionVideoinfo", "json=" + json);
                MissionVideoinfoRet missionVideoinfoRet = mGson.fromJson(json.trim(),
                        MissionVideoinfoRet.class);
                if (onMissionVideoinfoResult != null) {
                    onMissionVideoinfoResult.onResDataResult(missionVideoinfoRet);
                }
            }

            @Override
            public void onFailed() {
                if (onMissionVideoinfoResult != null) {
                    onMissionVideoinfoResult.onFailed();
                }
            }
        });
    }

    public interface OnSubmitvideoplayrecordResult {
        void onResDataResult(SavePlayRecordRet savePlayRecordRet);

        void onFailed();
    }

    /**
     * Reports one playback segment. The string fields are sent exactly as given, and the two
     * millisecond positions are converted to decimal strings.
     */
    public void submitvideoplayrecord(String trainsubjectmissionid, String videobaseid, String
            playrecordid, String realplayms, String ischangestartpoint, long laststartpointms,
                                      long lastendpointms, final OnSubmitvideoplayrecordResult
                                              onSubmitvideoplayrecordResult) {
        String url;
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("trainsubjectmissionid", trainsubjectmissionid);
        data.put("videobaseid", videobaseid);
        data.put("playrecordid", playrecordid);
        data.put("realplayms", realplayms);
        data.put("ischangestartpoint", ischangestartpoint);
        // The millisecond positions go to the server as plain numbers, e.g. 90000 as "90000". The
        // formatted times built below are for the log only.
        data.put("laststartpointms", laststartpointms + "");
        data.put("lastendpointms", lastendpointms + "");
        Logger.d(TAG, "submitvideoplayrecord", "trainsubjectmissionid=" +
                trainsubjectmissionid + ", videobaseid=" + videobaseid + ", playrecordid=" +
                playrecordid + ", realplayms=" + realplayms + ", ischangestartpoint=" +
                ischangestartpoint + ", laststartpointms=" + StringUtils.strToTime(laststartpointms
                + "") + ", lastendpointms=" + StringUtils.strToTime(lastendpointms + ""));
        // Same role rule as above: a null, empty or non-"TEACHER" role uses tsusers.
        if (TextUtils.isEmpty(App.user.getDroleid()) || !"TEACHER".equals(App.user.getDroleid()))
        {// 教师角色使用教师端接口
            url = "/ncrsi/tsusers/trainsubject/missionvideo/submitvideoplayrecord";
        } else {
            url = "/ncrsi/tsteacher/trainsubject/missionvideo/submitvideoplayrecord";
        }
        portal(Server.URL_BASE_SERVER + url, data, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "submitvideoplayrecord", "json=" + json);
                SavePlayRecordRet savePlayRecordRet = mGson.fromJson(json.trim(),
                        SavePlayRecordRet.class);
                if (onSubmitvideoplayrecordResult != null) {
                    onSubmitvideoplayrecordResult.onResDataResult(savePlayRecordRet);
                }
            }

            @Override
            public void onFailed() {
                if (onSubmitvideoplayrecordResult != null) {
                    onSubmitvideoplayrecordResult.onFailed();
                }
            }
        });
    }

    public interface OnVideocompleteResult {
        void onResDataResult(Result result);

        void onFailed();
    }

    public void videocomplete(String trainsubjectmissionid, String videobaseid, final
    OnVideocompleteResult onVideocompleteResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("trainsubjectmissionid", trainsubjectmissionid);
        data.put("videobaseid", videobaseid);
        // Always the tsusers path, even for a teacher.
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsusers/trainsubject/missionvideo/videocomplete",
                data, new OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "videocomplete", "json=" + json);
                        Result result = mGson.fromJson(json.trim(), Result.class);
                        if (onVideocompleteResult != null) {
                            onVideocompleteResult.onResDataResult(result);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onVideocompleteResult != null) {
                            onVideocompleteResult.onFailed();
                        }
                    }
                });
    }

    public interface OnExamSubjectmissioninfoResult {
        void onResDataResult(ExamSubjectmissioninfoRet examSubjectmissioninfoRet);

        void onFailed();
    }

    /**
     * Loads one marking mission for a teacher by markingmissionteacherid.
     */
    public void examSubjectmissioninfo(String markingmissionteacherid, final
    OnExamSubjectmissioninfoResult onExamSubjectmissioninfoResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("markingmissionteacherid", markingmissionteacherid);
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsteacher/exammarking/subjectmissioninfo", data,
                new OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "examSubjectmissioninfo", "json=" + json);
                        ExamSubjectmissioninfoRet examSubjectmissioninfoRet = mGson.fromJson
                                (json.trim(), ExamSubjectmissioninfoRet.class);
                        if (onExamSubjectmissioninfoResult != null) {
                            onExamSubjectmissioninfoResult.onResDataResult
                                    (examSubjectmissioninfoRet);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onExamSubjectmissioninfoResult != null) {
                            onExamSubjectmissioninfoResult.onFailed();
                        }
                    }
                });
    }

    public interface OnExamSubjectstuanswerinfoResult {
        void onResDataResult(ExamSubjectstuanswerinfoRet examSubjectstuanswerinfoRet);

        void onFailed();
    }

    /**
     * Loads a student's answer for marking. examid and captionsubjectid are ints sent as decimal
     * strings; userexamid is sent as given.
     */
    public void examSubjectstuanswerinfo(int examid, int captionsubjectid, String userexamid,
                                         final OnExamSubjectstuanswerinfoResult
                                                 onExamSubjectstuanswerinfoResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("examid", examid + "");
        data.put("captionsubjectid", captionsubjectid + "");
        data.put("userexamid", userexamid);
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsteacher/exammarking/subjectstuanswerinfo",
                data, new OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "examSubjectstuanswerinfo", "json=" + json);
                        ExamSubjectstuanswerinfoRet examSubjectstuanswerinfoRet = mGson.fromJson
                                (json.trim(), ExamSubjectstuanswerinfoRet.class);
                        if (onExamSubjectstuanswerinfoResult != null) {
                            onExamSubjectstuanswerinfoResult.onResDataResult
                                    (examSubjectstuanswerinfoRet);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onExamSubjectstuanswerinfoResult != null) {
                            onExamSubjectstuanswerinfoResult.onFailed();
                        }
                    }
                });
    }

    public interface OnSavemarkinginfoResult {
        void onResDataResult(SaveMarkingInfoRet saveMarkingInfoRet);

        void onFailed();
    }

    /**
     * Saves a marking result. All fields, including score and rightorwrong, are passed through
     * unchanged as strings.
     */
    public void savemarkinginfo(String markingmissionteacherid, String userexamid, String
            userexamdetailid, String markingimgurl, String rightorwrong, String score, final
    OnSavemarkinginfoResult onSavemarkinginfoResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("markingmissionteacherid", markingmissionteacherid);
        data.put("userexamid", userexamid);
        data.put("userexamdetailid", userexamdetailid);
        data.put("markingimgurl", markingimgurl);
        data.put("rightorwrong", rightorwrong);
        data.put("score", score);
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsteacher/exammarking/savemarkinginfo", data, new
                OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "savemarkinginfo", "json=" + json);
                        SaveMarkingInfoRet saveMarkingInfoRet = mGson.fromJson(json.trim(),
                                SaveMarkingInfoRet.class);
                        if (onSavemarkinginfoResult != null) {
                            onSavemarkinginfoResult.onResDataResult(saveMarkingInfoRet);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onSavemarkinginfoResult != null) {
                            onSavemarkinginfoResult.onFailed();
                        }
                    }
                });
    }

    public interface OnAppealMarkingdetailResult {
        void onResDataResult(AppealMarkingdetailRet appealMarkingdetailRet);

        void onFailed();
    }

    /**
     * Loads the marking detail of one appeal, identified by userexamcomplainid.
     */
    public void appealMarkingdetail(String userexamcomplainid, final
    OnAppealMarkingdetailResult onAppealMarkingdetailResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("userexamcomplainid", userexamcomplainid);
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsteacher/exammarking/appeal/markingdetail", data
                , new OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "appealMarkingdetail", "json=" + json);
                        AppealMarkingdetailRet appealMarkingdetailRet = mGson.fromJson(json.trim(),
                                AppealMarkingdetailRet.class);
                        if (onAppealMarkingdetailResult != null) {
                            onAppealMarkingdetailResult.onResDataResult(appealMarkingdetailRet);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onAppealMarkingdetailResult != null) {
                            onAppealMarkingdetailResult.onFailed();
                        }
                    }
                });
    }

    public interface OnAppealSaveinfoResult {
        void onResDataResult(Result result);

        void onFailed();
    }

    /**
     * Saves the re-marking of an appeal. It sends the same marking fields as savemarkinginfo,
     * keyed by the appeal instead of the mission.
     */
    public void appealSaveinfo(String userexamcomplainid, String markingimgurl, String
            rightorwrong, String score, final OnAppealSaveinfoResult onAppealSaveinfoResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("userexamcomplainid", userexamcomplainid);
        data.put("markingimgurl", markingimgurl);
        data.put("rightorwrong", rightorwrong);
        data.put("score", score);
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsteacher/exammarking/appeal/saveinfo", data, new
                OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "appealSaveinfo", "json=" + json);
                        // The reply is read as SaveMarkingInfoRet, and the listener receives it
                        // through its Result type.
                        SaveMarkingInfoRet saveMarkingInfoRet = mGson.fromJson(json.trim(),
                                SaveMarkingInfoRet.class);
                        if (onAppealSaveinfoResult != null) {
                            onAppealSaveinfoResult.onResDataResult(saveMarkingInfoRet);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onAppealSaveinfoResult != null) {
                            onAppealSaveinfoResult.onFailed();
                        }
                    }
                });
    }

    public interface OnTeacherListeningResult {
        void onResDataResult(TeacherListeningRet teacherListeningRet);

        void onFailed();
    }

    /**
     * Requests the listening view of a live video plan, identified by livevideoplanid.
     */
    public void teacherListening(String livevideoplanid, final OnTeacherListeningResult
            onTeacherListeningResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("livevideoplanid", livevideoplanid);
        portal(Server.URL_BASE_SERVER + "/ncrsi/lesson/teacher/lp/listening", data, new OnPortal()
        {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "teacherListening", "json=" + json);
                TeacherListeningRet teacherListeningRet = mGson.fromJson(json.trim(),
                        TeacherListeningRet.class);
                if (onTeacherListeningResult != null) {
                    onTeacherListeningResult.onResDataResult(teacherListeningRet);
                }
            }

            @Override
            public void onFailed() {
                if (onTeacherListeningResult != null) {
                    onTeacherListeningResult.onFailed();
                }
            }
        });
    }

    public interface OnExamFaultsetcountResult {
        void onResDataResult(ExamFaultsetCountRet examFaultsetCountRet);

        void onFailed();
    }

    /**
     * Sends nothing but the token.
     */
    public void examFaultsetcount(final OnExamFaultsetcountResult onExamFaultsetcountResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        portal(Server.URL_BASE_SERVER + "/ncrsi/users/exam/faultsetcount", data, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "examFaultsetcount", "json=" + json);
                ExamFaultsetCountRet examFaultsetCountRet = mGson.fromJson(json.trim(),
                        ExamFaultsetCountRet.class);
                if (onExamFaultsetcountResult != null) {
                    onExamFaultsetcountResult.onResDataResult(examFaultsetCountRet);
                }
            }

            @Override
            public void onFailed() {
                if (onExamFaultsetcountResult != null) {
                    onExamFaultsetcountResult.onFailed();
                }
            }
        });
    }

    public interface OnGetunfinishedmissioncountResult {
        void onResDataResult(GetunfinishedmissioncountRet getunfinishedmissioncountRet);

        void onFailed();
    }

    /**
     * Sends nothing but the token, on the tsteacher marking path.
     */
    public void getunfinishedmissioncount(final OnGetunfinishedmissioncountResult
                                                  onGetunfinishedmissioncountResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsteacher/exammarking/getunfinishedmissioncount",
                data, new OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "getunfinishedmissioncount", "json=" + json);
                        GetunfinishedmissioncountRet getunfinishedmissioncountRet = mGson.fromJson
                                (json.trim(), GetunfinishedmissioncountRet.class);
                        if (onGetunfinishedmissioncountResult != null) {
                            onGetunfinishedmissioncountResult.onResDataResult
                                    (getunfinishedmissioncountRet);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onGetunfinishedmissioncountResult != null) {
                            onGetunfinishedmissioncountResult.onFailed();
                        }
                    }
                });
    }

    public interface OnDownloadrecordAddResult {
        void onResDataResult(DownloadRecordAddRet downloadRecordAddRet);

        void onFailed();
    }

    /**
     * Records a download. recordType only chooses the endpoint and is not sent itself.
     */
    public void downloadrecordAdd(int recordType, String businesstype, String businessvalue, final
    OnDownloadrecordAddResult onDownloadrecordAddResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("businesstype", businesstype);
        data.put("businessvalue", businessvalue);
        String url;
        // Only recordType 1 uses the xiaoben endpoint. Every other value, including 0 and
        // negatives, uses the general one.
        if (recordType == 1) {
            url = "/ncrsi/downloadrecord/xiaoben/add";
        } else {
            url = "/ncrsi/downloadrecord/add";
        }
        portal(Server.URL_BASE_SERVER + url, data, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "downloadrecordAdd", "json=" + json);
                DownloadRecordAddRet downloadRecordAddRet = mGson.fromJson(json.trim(),
                        DownloadRecordAddRet.class);
                if (onDownloadrecordAddResult != null) {
                    onDownloadrecordAddResult.onResDataResult(downloadRecordAddRet);
                }
            }

            @Override
            public void onFailed() {
                if (onDownloadrecordAddResult != null) {
                    onDownloadrecordAddResult.onFailed();
                }
            }
        });
    }

}
