// Stand-in for PermissionsEx: a user and their groups.
package ru.tehkode.permissions;

public class PermissionUser {
    private final String[] groups;

    public PermissionUser(String[] groups) {
        this.groups = groups;
    }

    public String[] getGroupsNames() { return groups.clone(); }
}
