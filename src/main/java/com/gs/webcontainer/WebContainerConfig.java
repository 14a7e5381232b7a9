package com.gs.webcontainer;

import java.util.Map;

/**
 * How WebContainerEntrance opens a page. Callers override what they need; the defaults open a
 * full-screen page that can be closed, without toolbar or extra parameters.
 */
public class WebContainerConfig {

    /**
     * 1 fills the screen; any other value shows the page in a centred window.
     */
    public int sizeModel() {
        return 1;
    }

    /**
     * An object the caller keeps beside the parameters; none by default.
     */
    public Object urlExtraParamsObject() {
        return null;
    }

    public Map<String, String> extraParams() {
        return null;
    }

    public boolean showToolbar() {
        return false;
    }

    /**
     * When on, extraParams are appended to the page URL as query parameters.
     */
    public boolean autoCarryExtraParams() {
        return false;
    }

    /**
     * When on, the close button shows and the back key closes the page.
     */
    public boolean enableClose() {
        return true;
    }
}
