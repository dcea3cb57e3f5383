/*
 * Shows the stored alarms as rows and keeps the system AlarmManager in line with each row's on/off
 * toggle. Every toggle reads the alarm list again from SessionManager as JSON with Gson, changes
 * the entry at the row's position, writes the list back and reloads the adapter's own list.
 * Turning an alarm on gives it a new id from GlobalFunctions.getIncrement and sets an exact
 * RTC_WAKEUP broadcast to AlarmReceiver. That id is the PendingIntent request code, which is how
 * later cancels find it. A long press opens a delete popup, and a tap opens WakeMeUp for editing.
 */
package com.elbedex.bossalarm.Adapters;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbedex.bossalarm.Fragments.WakeMeUp;
import com.elbedex.bossalarm.Pojo.PojoAlarmData;
import com.elbedex.bossalarm.R;
import com.elbedex.bossalarm.utils.AlarmReceiver;
import com.elbedex.bossalarm.utils.GlobalFunctions;
import com.elbedex.bossalarm.utils.MyApplication;
import com.elbedex.bossalarm.utils.SessionManager;
import com.elbedex.bossalarm.utils.UrlConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zcw.togglebutton.ToggleButton;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeAlarmList extends RecyclerView.Adapter<HomeAlarmList.ViewHolder> {
    /**
     * Rows read from this list, and it is replaced by a reload from SessionManager after each
     * toggle. Ids stored here are parsed with Integer.valueOf when cancelling, so they must be
     * numeric.
     */
    List<PojoAlarmData> pojoAlarmDatas;
    SessionManager sessionManager;
    PopupWindow popupwindow_obj;

    Context context;
    /**
     * Shared by all rows. It is cleared at the start of every bind and set again once the row's
     * first toggle state is applied, and the toggle listener acts only while it is true.
     */
    boolean change = false;
    FragmentManager fragmentManager;
    FragmentActivity fragmentActivity;

    public HomeAlarmList(Context context, List<PojoAlarmData> pojoAlarmDatas, FragmentManager fragmentManager, FragmentActivity fragmentActivity) {
        this.context = context;
        this.pojoAlarmDatas = pojoAlarmDatas;
        this.fragmentManager = fragmentManager;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public HomeAlarmList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_home_alarm_list, parent, false);
        return new HomeAlarmList.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HomeAlarmList.ViewHolder holder, int position) {
        change = false;
        String Time = pojoAlarmDatas.get(position).getTime();
        // The time string must end in a two-letter AM/PM marker. For example, "07:30 AM" gives
        // "AM" here and "07:30" below. A string shorter than two characters throws.
        holder.tVAmPm.setText(Time.substring(Time.length() - 2, Time.length()));
        holder.tVTime.setText(Time.substring(0, Time.length() - 2).trim());

        if (pojoAlarmDatas.get(position).getId().equals("WakeUpLikeABoss")) {
            holder.imgAlarm.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_alarm));
        } else {
            holder.imgAlarm.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_alarm));
        }

        holder.tBAlarm.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (change) {
                    sessionManager = new SessionManager(context);
                    Gson gson = new Gson();
                    // The stored JSON is read fresh instead of using pojoAlarmDatas, and the
                    // change is made on this copy by position, so the row order must match the
                    // stored order.
                    final List<PojoAlarmData> pojoAlarm = gson.fromJson(SessionManager.getInstance(fragmentActivity).getAlarmData(), new TypeToken<List<PojoAlarmData>>() {
                    }.getType());

                    if (on) {
                        // A new id is taken on every enable, so the alarm is scheduled under a
                        // request code different from the one it was last cancelled under.
                        int Id = GlobalFunctions.getIncrement(fragmentActivity);
                        pojoAlarm.get(position).setActive(true);

                        pojoAlarm.get(position).setId(String.valueOf(Id));


                        Calendar cal = Calendar.getInstance();
                        String[] split = holder.tVTime.getText().toString().trim().split("\\:");
                        cal.setTime(new Date());
                        // The hour and minute come from the shown text, which must have the form
                        // "h:mm". For example, "3:05" splits into ["3","05"].
                        int hour = Integer.valueOf(split[0]);
                        String splt = holder.tVAmPm.getText().toString().trim();
                        // convert the 12-hour display time to 24-hour
                        if (splt.trim().equals("AM") && hour == 12) {
                            hour = 0;
                        }
                        if (splt.equals("PM")) {
                            if (hour != 12) {
                                hour += 12;
                            }
                        }
                        cal.set(Calendar.HOUR_OF_DAY, hour);
                        cal.set(Calendar.MINUTE, Integer.valueOf(split[1]));
                        cal.set(Calendar.SECOND, 0);

                        long time;
                        // Today's date at the chosen time is used if it is still in the future.
                        // Otherwise the alarm moves one day ahead, so 6:00 AM set at 7:00 AM fires
                        // at 6:00 the next morning.
                        if (cal.getTimeInMillis() > System.currentTimeMillis()) {
                            time = cal.getTimeInMillis();
                        } else {
                            // time already passed today, schedule for tomorrow
                            cal.set(Calendar.HOUR_OF_DAY, hour);
                            cal.set(Calendar.MINUTE, Integer.valueOf(split[1]));
                            cal.set(Calendar.SECOND, 0);
                            cal.add(Calendar.DAY_OF_MONTH, 1);
                            time = cal.getTimeInMillis();
                        }
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


                        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
                        notificationIntent.putExtra("id", String.valueOf(Id));
                        // AlarmReceiver gets the alarm id and snoze=false, which marks this as a
                        // normal alarm and not a snooze.
                        notificationIntent.putExtra("snoze", false);

                        try {

                            // FLAG_UPDATE_CURRENT reuses any PendingIntent with the same request
                            // code and intent, and replaces its extras.
                            PendingIntent broadcast = PendingIntent.getBroadcast(context, Id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            // setExact is called only on KITKAT and later, and on older versions
                            // no alarm is scheduled.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Log.e("setAlarm: ", String.valueOf(time));
                                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, broadcast);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // The id is read from the adapter's list, which was reloaded after the
                        // last toggle, so it is the id set when the alarm was last enabled.
                        int ID = Integer.valueOf(pojoAlarmDatas.get(position).getId());
                        try {
                            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
                            // This intent carries no extras, but PendingIntent matching ignores
                            // extras, so the same request code and receiver class still match the
                            // scheduled broadcast for cancel.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ID, alarmIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            alarmManager.cancel(pendingIntent);
                        } catch (Exception e) {
                        }

                        pojoAlarm.get(position).setActive(false);
                    }
                    // Saves the changed copy, then reloads the adapter list from storage so later
                    // clicks and deletes see the new id and active state.
                    sessionManager.setAlarmData(new Gson().toJson(pojoAlarm));
                    Gson gson1 = new Gson();
                    pojoAlarmDatas = gson1.fromJson(SessionManager.getInstance(MyApplication.getContext()).getAlarmData(), new TypeToken<List<PojoAlarmData>>() {
                    }.getType());
                }
            }
        });
        // The listener is attached before the toggle state is set, and change is still false here,
        // so this programmatic toggle makes no storage or AlarmManager change.
        if (pojoAlarmDatas.get(position).getActive()) {
            holder.tBAlarm.toggleOn();
            change = true;
        } else {
            holder.tBAlarm.toggleOff();
            change = true;
        }
        // Repeat days are joined with ", " for display. An empty list hides the row's repeat text.
        String Repeat = TextUtils.join(", ", pojoAlarmDatas.get(position).getRepeat());
        if (!TextUtils.isEmpty(Repeat)) {
            holder.tvRepeat.setVisibility(View.VISIBLE);
            holder.tvRepeat.setText(Repeat);
        } else {
            holder.tvRepeat.setVisibility(View.GONE);
        }

        holder.tBAlarm.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                popupwindow_obj = popupDisplay(position);
                // The popup is anchored under the row's divider view, and returning true stops the
                // long press from also counting as a click.
                popupwindow_obj.showAsDropDown(holder.view, 0, 0);
                return true;
            }
        });
        holder.tBAlarm.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WakeMeUp wakeMeUp = new WakeMeUp();
                Bundle bundle = new Bundle();
                bundle.putBoolean("Set", true);
                // WakeMeUp gets the row's current values, and Set=true with Position tells it
                // which stored alarm is being edited.
                bundle.putBoolean("music", pojoAlarmDatas.get(position).getMusic());
                String Repeat = TextUtils.join(",", pojoAlarmDatas.get(position).getRepeat());
                bundle.putString("Repeat", Repeat);
                bundle.putInt("Position", position);
                bundle.putString("Time", holder.tVTime.getText().toString().trim());
                bundle.putString("AmPm", holder.tVAmPm.getText().toString().trim());
                wakeMeUp.setArguments(bundle);
                // WakeMeUp replaces the current fragment in the same LoginFrame container used by
                // MainActivity.
                GlobalFunctions.startFragmentTransaction(fragmentManager, wakeMeUp, "", R.id.LoginFrame, false, true, UrlConstants.ENTER_FROM_RIGHT_EXIT_RIGHT).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return pojoAlarmDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tVTime, tVAmPm, tvRepeat;
        ToggleButton tBAlarm;
        ImageView imgAlarm;
        RelativeLayout rlView;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            tVTime = (TextView) itemView.findViewById(R.id.tVTime);
            tVAmPm = (TextView) itemView.findViewById(R.id.tVAmPm);
            tBAlarm = (ToggleButton) itemView.findViewById(R.id.tBAlarm);
            tvRepeat = (TextView) itemView.findViewById(R.id.tvRepeat);
            imgAlarm = (ImageView) itemView.findViewById(R.id.imgAlarm);
            rlView = (RelativeLayout) itemView.findViewById(R.id.rlView);
            view = itemView.findViewById(R.id.view);

            // Typefaces use the adapter's context field, which is set in the adapter's constructor
            // before any holder is created.
            tVTime.setTypeface(GlobalFunctions.light(context));
            tVAmPm.setTypeface(GlobalFunctions.light(context));
            tvRepeat.setTypeface(GlobalFunctions.light(context));
            // Every new holder starts on, and onBindViewHolder then sets the real state.
            tBAlarm.toggleOn();

        }
    }

    /**
     * Builds a focusable popup whose delete action removes the alarm at the given position. That
     * position is fixed when the popup is made.
     */
    public PopupWindow popupDisplay(final int position) {

        final PopupWindow popupWindow = new PopupWindow(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_delete_alarm, null);

        TextView tvDelete = (TextView) view.findViewById(R.id.tvDelete);

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The id is read before the remove, because removing shifts later rows up by one.
                int ID = Integer.valueOf(pojoAlarmDatas.get(position).getId());
                pojoAlarmDatas.remove(position);
                try {
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent alarmIntent = new Intent(context, AlarmReceiver.class);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ID, alarmIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.cancel(pendingIntent);
                } catch (Exception e) {
                }

                sessionManager = new SessionManager(context);
                popupWindow.dismiss();
                // The whole adapter list is written back, so storage stays in the same order as
                // the rows.
                sessionManager.setAlarmData(new Gson().toJson(pojoAlarmDatas));
                notifyDataSetChanged();
            }
        });


        // Focusable lets the popup take touches and close when the user taps outside it.
        popupWindow.setFocusable(true);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(view);

        return popupWindow;
    }
}
