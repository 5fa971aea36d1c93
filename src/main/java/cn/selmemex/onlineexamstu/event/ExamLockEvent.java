/*
 * Carries one MissionVideoinfoRet.TrainsubjectmissionvideoplayinfoBean as an event object; the
 * constructor stores it, and the getter and setter let the receiver read or replace the play info
 * sent with the lock request.
 */
package cn.selmemex.onlineexamstu.event;

import cn.selmemex.onlineexamstu.entity.MissionVideoinfoRet;

/**
 * Function: 考试时 inMediaCenter 切换时,锁定Activity 不能被旋转等操作
 */

public class ExamLockEvent {
    /**
     * The constructor does no null check, so a receiver gets null here if the sender passed null.
     */
    private MissionVideoinfoRet.TrainsubjectmissionvideoplayinfoBean trainsubjectmissionvideoplayinfoBean;

    public ExamLockEvent(MissionVideoinfoRet.TrainsubjectmissionvideoplayinfoBean trainsubjectmissionvideoplayinfoBean) {
        this.trainsubjectmissionvideoplayinfoBean = trainsubjectmissionvideoplayinfoBean;
    }


    public MissionVideoinfoRet.TrainsubjectmissionvideoplayinfoBean getTrainsubjectmissionvideoplayinfoBean() {
        return trainsubjectmissionvideoplayinfoBean;
    }

    public void setTrainsubjectmissionvideoplayinfoBean(MissionVideoinfoRet.TrainsubjectmissionvideoplayinfoBean trainsubjectmissionvideoplayinfoBean) {
        this.trainsubjectmissionvideoplayinfoBean = trainsubjectmissionvideoplayinfoBean;
    }
}
