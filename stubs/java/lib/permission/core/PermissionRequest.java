// Stand-in for the runtime-permission helper `lib.permission.core` (no library has this shape): only the members this app calls.
package lib.permission.core;

/** The permissions to ask for, and the text that explains why when the platform says to. */
public class PermissionRequest {
    private final String[] permissions;
    private final String rationale;

    private PermissionRequest(String[] permissions, String rationale) {
        this.permissions = permissions;
        this.rationale = rationale;
    }

    String[] getPermissions() {
        return permissions;
    }

    String getRationale() {
        return rationale;
    }

    public static class Builder {
        private String[] permissions = new String[0];
        private String rationale;

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(permissions, rationale);
        }
    }
}
