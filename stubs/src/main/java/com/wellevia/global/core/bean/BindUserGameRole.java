// Stand-in for the Global SDK's roles bound to an app (the maker's SDK is not served by any registry). The tree
// names only the type Role (as a list element type) and calls none of its members.
package com.wellevia.global.core.bean;

public class BindUserGameRole {
    public static class Role {
    }
}
