// Stands in for the vivo ad SDK's page events (com.vivo.mobilead.unified.base.view.page.PageEvent): where the user
// touched a page.
package com.vivo.mobilead.unified.base.view.page;

public class PageEvent {
    public static class Payload {
        private final int x;
        private final int y;

        public Payload(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
