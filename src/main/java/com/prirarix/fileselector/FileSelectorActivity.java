package com.prirarix.fileselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prirarix.fileselector.common.FileSelectorConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks files from the device's storage: a folder's entries are listed (".." goes up), a tap on a
 * folder opens it and a tap on a file checks or unchecks it. "OK" returns the checked paths under
 * FileSelectorConstants.SELECTED_PATHS.
 */
public class FileSelectorActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    final ArrayList<String> selected = new ArrayList<String>();
    final List<File> entries = new ArrayList<File>();
    ListView listView;
    File folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(this);
        root.addView(ok);
        setContentView(root);
        show(Environment.getExternalStorageDirectory());
    }

    final void show(File dir) {
        folder = dir;
        entries.clear();
        if (dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            entries.addAll(Arrays.asList(files));
        }
        List<String> names = new ArrayList<String>();
        for (File file : entries) {
            names.add(file.equals(dir.getParentFile()) ? ".." : file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < entries.size(); i++) {
            listView.setItemChecked(i, selected.contains(entries.get(i).getPath()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = entries.get(position);
        if (file.isDirectory()) {
            show(file);
            return;
        }
        if (!selected.remove(file.getPath())) {
            selected.add(file.getPath());
        }
        listView.setItemChecked(position, selected.contains(file.getPath()));
    }

    @Override
    public void onClick(View v) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(FileSelectorConstants.SELECTED_PATHS, selected));
        finish();
    }
}
