package app.permission;

/**
 * 权限回调接口
 */
public interface PermissionCallback {
    /** 需要检查的权限数组 */
    String[] getPermissions();
    /** 权限已全部授予 */
    void onGranted();
    /** 权限被拒绝 */
    void onDenied();
    /** 请求码 */
    int getRequestCode();
}
