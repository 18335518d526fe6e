/*
 * Callbacks giving the settings screen the service phone item and version info, and telling it to
 * refresh the cache size.
 */
package contract;

import com.cyvetix.app.bean.HomeSecondaryBean;
import com.cyvetix.app.bean.VersionBean;

import mvp.BaseView;

/**
 * Settings screen (SettingActivity).
 */
public interface SettingView extends BaseView {

    void showServicePhone(HomeSecondaryBean item);

    void showVersionUpdate(VersionBean version);

    void refreshCacheSize();

}
