package cn.selmemex.onlineexamstu.pano.databean;

import java.io.Serializable;

/**
 * 直播开放时段或答疑时段列表（LiveDetailBean.openPeriodList / qnaPeriodList）的元素。
 * 应用不读取其中任何字段，所以这里不声明字段，Gson 会跳过 JSON 里的内容。
 */
public class OpenPeriodListDTO implements Serializable {
}
