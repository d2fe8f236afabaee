/*
 * Answer of ddq/miu and editor/say, whose data holds only the url to open in a web view or through
 * WebLauncher.
 */
package com.belnoren.shoppingguide.model.response;

public class ResponseEveryRushIntentData extends ResponseData<ResponseEveryRushIntentData.IntentData> {

    public static class IntentData {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
