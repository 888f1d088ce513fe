package unnamed;

import java.io.Serializable;

public class AppData implements Serializable {
    public static class AppItem{
        @Exposed
        @JsonName("id")
        public String id;
        @Exposed
        @JsonName("app_icon")
        public String appIcon;
        @Exposed
        @JsonName("app_name")
        public String appName;
        @Exposed
        @JsonName("app_link")
        public String appLink;
    }
}
