// Stands in for the vivo ad SDK's page listener (com.vivo.mobilead.unified.base.view.page.PageListener): events of
// the page shown when a reward video is closed early (501 close, 502 continue, 503 end card click, 504 close, 505
// video click).
package com.vivo.mobilead.unified.base.view.page;

public interface PageListener {
    interface Callback {
        void onEvent(int event, PageEvent.Payload payload);
    }
}
