/*
 * Callbacks for a HospitalInfoBean entry, a list of HospitalDoctorBean entries, a list of
 * HospitalDayBean entries and a message. Each of these arrives through its own call.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.HospitalDayBean;
import com.alletra.qingmei.bean.HospitalDoctorBean;
import com.alletra.qingmei.bean.HospitalInfoBean;

import java.util.List;

public interface IHospitalInfoView {

    void showInfo(HospitalInfoBean.DataBean info);

    void showDoctor(List<HospitalDoctorBean.DataBean> list);

    void showDayList(List<HospitalDayBean.DataBean> list);

    void showMsg(String msg);
}
