/*
 * Plain holder that ties a channel id and a role id, both starting at -1, to send, view and
 * enabled flags.
 */
package app.data.entity;

public class ChannelPermission {

    public long channelId = -1;

    public long roleId = -1;

    public String roleName;

    public boolean canSend;

    public boolean canView;

    public long expiry = 0;

    public long updatedAt = 0;

    public boolean isEnabled;
}
