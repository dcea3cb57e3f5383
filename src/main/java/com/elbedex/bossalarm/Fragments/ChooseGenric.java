/*
 * Lets the user pick any number of music genres from a fixed set of five, shown in a three-column
 * grid, and stores the choice in SessionManager as a JSON list of type strings. Each time the view
 * is created, the five entries are rebuilt, all their names are saved as the genre list, and the
 * saved selection is restored by matching names. On first use, when the "default" flag is "0", the
 * second genre is selected and saved instead, and the flag becomes "1". Taps toggle entries, and
 * the All Set button saves the selection and moves to HomeFragment.
 */
package com.elbedex.bossalarm.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.elbedex.bossalarm.Adapters.GenricAdapter;
import com.elbedex.bossalarm.Pojo.genric;
import com.elbedex.bossalarm.R;
import com.elbedex.bossalarm.utils.GlobalFunctions;
import com.elbedex.bossalarm.utils.MyApplication;
import com.elbedex.bossalarm.utils.RecyclerItemClickListener;
import com.elbedex.bossalarm.utils.SessionManager;
import com.elbedex.bossalarm.utils.UrlConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ChooseGenric extends Fragment implements View.OnClickListener {
    RecyclerView recyGenres;
    Button btnAllSet;
    ImageButton imgBtnBack;
    /**
     * Holds the same instances as Generes, so contains and remove in multi_select find entries by
     * reference.
     */
    List<genric> selectedGenres = new ArrayList<>();
    List<genric> Generes = new ArrayList<>();
    GenricAdapter genricAdapter;
    SessionManager sessionManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_genric, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        imgBtnBack = (ImageButton) view.findViewById(R.id.imgBtnBack);
        sessionManager = new SessionManager(getActivity());
        btnAllSet = (Button) view.findViewById(R.id.btnAllSet);
        // init runs again when the view is made anew, as on return from the back stack
        Generes.clear();
        selectedGenres.clear();
        Generes.add(new genric(0, getActivity().getResources().getDrawable(R.drawable.ic_music_notes_1),
                getActivity().getResources().getString(R.string.strCategory1)));
        Generes.add(new genric(1, getActivity().getResources().getDrawable(R.drawable.ic_music_notes_2),
                getActivity().getResources().getString(R.string.strCategory2)));
        Generes.add(new genric(2, getActivity().getResources().getDrawable(R.drawable.ic_music_notes_3),
                getActivity().getResources().getString(R.string.strCategory3)));
        Generes.add(new genric(3, getActivity().getResources().getDrawable(R.drawable.ic_music_notes_4),
                getActivity().getResources().getString(R.string.strCategory4)));
        Generes.add(new genric(4, getActivity().getResources().getDrawable(R.drawable.ic_music_notes_5),
                getActivity().getResources().getString(R.string.strCategory5)));

        List<String> genericList = new ArrayList<>();
        for (int i = 0; i < Generes.size(); i++) {
            genericList.add(Generes.get(i).getType());
        }
        // The names are serialized in Generes order, entries 0 through 4.
        sessionManager.setGenricList(new Gson().toJson(genericList));
        recyGenres = (RecyclerView) view.findViewById(R.id.recyGenres);
        recyGenres.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        genricAdapter = new GenricAdapter(Generes);
        recyGenres.setAdapter(genricAdapter);
        Gson gson = new Gson();
        // Reads the saved selection through the static SessionManager accessor. Gson returns null
        // when nothing is stored, and that null case is handled below.
        List<String> gen = gson.fromJson(SessionManager.getInstance(MyApplication.getContext()).getSelectedGenric(), new TypeToken<List<String>>() {
        }.getType());

        if (gen != null) {
            for (int i = 0; i < gen.size(); i++) {
                for (int j = 0; j < Generes.size(); j++) {
                    // Matching is by type string, so a saved name that matches no current string
                    // resource selects nothing, and a name saved twice adds the same entry twice.
                    if (gen.get(i).equals(Generes.get(j).getType())) {
                        selectedGenres.add(Generes.get(j));
                    }
                }
            }
            genricAdapter.notifylist(Generes, selectedGenres);
        } else {
            selectedGenres = new ArrayList<>();
        }

        if (sessionManager.getdefault().get("default").equals("0")) {
            List<genric> selected = new ArrayList<>();
            // Index 1 is the strCategory2 entry, so the saved name and the selected entry agree.
            // This overrides any selection restored above.
            selected.add(Generes.get(1));
            List<String> list = new ArrayList<>();
            list.add(getActivity().getResources().getString(R.string.strCategory2));
            selectedGenres = new ArrayList<>();
            selectedGenres.add(Generes.get(1));
            sessionManager.setSelectedGenric(new Gson().toJson(list));
            sessionManager.setdefault("1");
            // The adapter gets a separate list with the same single entry; the next tap passes
            // selectedGenres instead.
            genricAdapter.notifylist(Generes, selected);
        }

        btnAllSet.setTypeface(GlobalFunctions.Semibold(getContext()));
        btnAllSet.setOnClickListener(this);
        imgBtnBack.setOnClickListener(this);
        recyGenres.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyGenres, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position is used directly as an index into Generes, the list the
                // adapter was built from; long presses do nothing.
                multi_select(view, position);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnBack:
                getFragmentManager().popBackStack();
                break;
            case R.id.btnAllSet:
                // Names are listed in selection order, which follows the order of the taps rather
                // than the grid order.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < selectedGenres.size(); i++) {
                    list.add(selectedGenres.get(i).getType());
                }
                sessionManager.setSelectedGenric(new Gson().toJson(list));
                GlobalFunctions.startFragmentTransaction(getFragmentManager(), new HomeFragment(), "", R.id.LoginFrame, false, true, UrlConstants.ENTER_FROM_RIGHT_EXIT_RIGHT).commit();
                break;
            default:
                break;
        }
    }


    public void multi_select(View view, int position) {
        // Toggles the tapped entry: it is removed if already selected and added otherwise. The
        // adapter is then handed both lists to redraw.
        if (selectedGenres.contains(Generes.get(position))) {
            selectedGenres.remove(Generes.get(position));
        } else {
            selectedGenres.add(Generes.get(position));
        }

        genricAdapter.notifylist(Generes, selectedGenres);
    }
}
