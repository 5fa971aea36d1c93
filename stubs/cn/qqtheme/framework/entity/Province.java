/* Stand-in for AndroidPicker's Province (cn.qqtheme.framework.entity), which the registry does not serve: a plain Gson bean; the app reads none of its members. */
package cn.qqtheme.framework.entity;

import java.io.Serializable;

/** One province of the region list (asset pcas-code.json): its code and name. */
public class Province implements Serializable {
    private static final String TAG = "Province";

    private String code;
    private String name;
}
