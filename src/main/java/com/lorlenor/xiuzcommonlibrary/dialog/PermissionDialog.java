/*
 * Shows a rationale dialog for the PermissionX library that lists the system permission groups
 * behind the permissions about to be requested, each group once. The constructor stores the
 * message and the permission list. onCreate inflates the layout, finds the two buttons and the
 * list container, then fills the list from the permission-to-group table built in the instance
 * initializer. The library gets the buttons and the permission list back through the three
 * overridden getters, so the button views exist only after onCreate has run.
 */
package com.lorlenor.xiuzcommonlibrary.dialog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.permissionx.guolindev.dialog.RationaleDialog;
import com.lorlenor.xiuzcommonlibrary.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PermissionDialog extends RationaleDialog {


    private final String message;
    private Button positiveBtn, negativeBtn;
    private LinearLayout permissionsLayout;
    private final List<String> permissions;
    /**
     * Groups already shown. This keeps two permissions of one group, such as READ_CONTACTS and
     * WRITE_CONTACTS, from producing two rows.
     */
    private HashSet<String> groupSet = new HashSet<>();

    public PermissionDialog(Context context, String message, List<String> allPermissions) {
        // Applies the dialog theme R.style.PermisssionDialog. The list passed in is stored by
        // reference and returned by getPermissionsToRequest.
        super(context, R.style.PermisssionDialog);
        this.message = message;
        permissions = allPermissions;


    }

    /**
     * Maps each listed runtime permission to its platform group name. Permissions absent here are
     * still requested but get no row in the dialog.
     */
    private Map<String, String> permissionMap = new HashMap<>();

    {
        // Runs as an instance initializer before the constructor body, so the table is full by the
        // time onCreate builds the list.
        permissionMap.put(Manifest.permission.READ_CALENDAR, Manifest.permission_group.CALENDAR);
        permissionMap.put(Manifest.permission.WRITE_CALENDAR, Manifest.permission_group.CALENDAR);

        permissionMap.put(
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission_group.CALL_LOG);
        permissionMap.put(
                Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission_group.CALL_LOG);
        permissionMap.put(
                Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission_group.CALL_LOG);

        permissionMap.put(Manifest.permission.CAMERA, Manifest.permission_group.CAMERA);

        permissionMap.put(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission_group.CONTACTS);
        permissionMap.put(
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission_group.CONTACTS);
        permissionMap.put(Manifest.permission.GET_ACCOUNTS, Manifest.permission_group.CONTACTS);

        permissionMap.put(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission_group.LOCATION);
        permissionMap.put(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission_group.LOCATION);
        permissionMap.put(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission_group.LOCATION);

        permissionMap.put(Manifest.permission.RECORD_AUDIO, Manifest.permission_group.MICROPHONE);

        permissionMap.put(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission_group.PHONE);
        permissionMap.put(
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission_group.PHONE);
        permissionMap.put(
                Manifest.permission.CALL_PHONE,
                Manifest.permission_group.PHONE);
        permissionMap.put(
                Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission_group.PHONE);
        permissionMap.put(
                Manifest.permission.ADD_VOICEMAIL,
                Manifest.permission_group.PHONE);
        permissionMap.put(Manifest.permission.USE_SIP, Manifest.permission_group.PHONE);
        permissionMap.put(
                Manifest.permission.ACCEPT_HANDOVER,
                Manifest.permission_group.PHONE);

        permissionMap.put(Manifest.permission.BODY_SENSORS, Manifest.permission_group.SENSORS);
        permissionMap.put(
                Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission_group.ACTIVITY_RECOGNITION);

        permissionMap.put(Manifest.permission.SEND_SMS, Manifest.permission_group.SMS);
        permissionMap.put(Manifest.permission.RECEIVE_SMS, Manifest.permission_group.SMS);
        permissionMap.put(Manifest.permission.READ_SMS, Manifest.permission_group.SMS);
        permissionMap.put(Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission_group.SMS);
        permissionMap.put(Manifest.permission.RECEIVE_MMS, Manifest.permission_group.SMS);

        permissionMap.put(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission_group.STORAGE);
        permissionMap.put(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission_group.STORAGE);
        permissionMap.put(
                Manifest.permission.ACCESS_MEDIA_LOCATION,
                Manifest.permission_group.STORAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_layout);
        negativeBtn = findViewById(R.id.negativeBtn);
        positiveBtn = findViewById(R.id.positiveBtn);
        permissionsLayout = findViewById(R.id.permissionsLayout);
        TextView titleText = findViewById(R.id.messageText);
        titleText.setText(message);
        // Must run after the views are found, because it adds rows to permissionsLayout.
        buildPermissionsLayout();
    }

    /**
     * Returns null if called before onCreate, since the button fields are only assigned there.
     */
    @Override
    public View getPositiveButton() {
        return positiveBtn;
    }

    @Override
    public View getNegativeButton() {
        return negativeBtn;
    }

    @Override
    public List<String> getPermissionsToRequest() {
        return permissions;
    }

    /**
     * Walks the requested permissions in order and adds one row per new group. For [READ_CONTACTS,
     * CAMERA, WRITE_CONTACTS] it adds a CONTACTS row, then a CAMERA row, and skips the third
     * because CONTACTS is already in groupSet.
     */
    private void buildPermissionsLayout() {
        for (String permission : permissions) {
            String group = permissionMap.get(permission);
            if (group != null && !groupSet.contains(group)) {
                // Inflated with attachToRoot false, so the row takes the container's layout params
                // but is added explicitly further down.
                TextView textView = (TextView) LayoutInflater
                        .from(getContext())
                        .inflate(
                                R.layout.permissions_item,
                                permissionsLayout,
                                false);
                try {
                    PackageManager pm = getContext().getPackageManager();
                    // The label is the system's own group label loaded through PackageManager, so
                    // it follows the device language.
                    PermissionGroupInfo info = pm.getPermissionGroupInfo(group, 0);
                    textView.setText(info.loadLabel(pm));
                } catch (PackageManager.NameNotFoundException e) {
                    // If the device does not know the group, the exception is only logged, and the
                    // row is still added with the item layout's default text.
                    e.printStackTrace();
                }
                permissionsLayout.addView(textView);
                groupSet.add(group);
            }
        }
    }
}
