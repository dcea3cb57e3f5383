// Stand-in for jzxiang's PickerView TimePickerDialog, which no registry serves. SignUp and AccountSettings
// only name it in OnDateSetListener; nothing opens it.
package com.jzxiang.pickerview;

public class TimePickerDialog {
}
