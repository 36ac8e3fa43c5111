/*
 * Lets the user pick PDF files, either to return them to the calling screen or, in its own "this"
 * mode, to delete or share them. On create, readIntentExtras fixes the source mode, then the click
 * listener and adapter are built and PdfLoadTask scans for PDFs off the main thread, sorts them
 * newest first and turns them into PdfModel entries. Selection lives on pdfModels and
 * selectedCount, and selectedModels follows along when the caller is MergePdfActivity. The adapter
 * shows a filtered list whose rows map back to pdfModels through shownModelIndices. Done either
 * returns the chosen models as a result or opens MainActivity, depending on the source.
 */
package com.sm.pdfcreation.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import app.callback.ActionListener;
import app.util.AppUtils;
import app.util.PdfDialogs;
import app.util.PdfFileFinder;
import app.pdf.log.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.adapter.MergeFilesAdapter;
import com.sm.pdfcreation.datalayers.model.PdfModel;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AllMergePdfFileActivity extends BaseActivity implements ActionListener {
   @BindView(R.id.btnDoneAllMergeFile)
   AppCompatButton btnDoneAllMergeFile;
   @BindView(R.id.btnEmpty)
   AppCompatButton btnEmpty;
   MergeFilesAdapter adapter;
   private AsyncTask loadTask;
   private Menu optionsMenu;
   ArrayList<PdfModel> pdfModels = new ArrayList<>();
   /**
    * Rebuilt by filterFiles and reset to 0..n-1 after loading, so it always matches the adapter's
    * current rows.
    */
   ArrayList<Integer> shownModelIndices = new ArrayList<>();
   private MergeFilesAdapter.OnFileClickListener itemClickListener;
   /**
    * Count of models whose selected flag is set; it drives the counter text, what back does and
    * the minimum checks in returnSelectedFiles.
    */
   private int selectedCount = 0;
   /**
    * Stays "this" unless the intent has a "from" extra, and is compared with simple class names to
    * choose the mode.
    */
   private String source = "this";
   @BindView(R.id.ivBack)
   AppCompatImageView ivBack;
   @BindView(R.id.ivDelete)
   AppCompatImageView ivDelete;
   @BindView(R.id.ivEmptyImage)
   AppCompatImageView ivEmptyImage;
   @BindView(R.id.ivSelectAll)
   AppCompatImageView ivSelectAll;
   @BindView(R.id.llEmptyViewMain)
   LinearLayout llEmptyViewMain;
   @BindView(R.id.pbLoader)
   ProgressBar pbLoader;
   /**
    * Models handed back to the caller; kept in step with selection in MergePdfActivity mode and
    * filled during loading when moreFileMode is 1.
    */
   private List<PdfModel> selectedModels = new ArrayList<>();
   @BindView(R.id.rlEmptyView)
   RelativeLayout rlEmptyView;
   @BindView(R.id.rvAllMergeFilePdf)
   CustomRecyclerView rvAllMergeFilePdf;
   @BindView(R.id.tbMain)
   Toolbar tbMain;
   @BindView(R.id.tvEmptyDescription)
   AppCompatTextView tvEmptyDescription;
   @BindView(R.id.tvEmptyTitle)
   AppCompatTextView tvEmptyTitle;
   @BindView(R.id.tvSelectionCount)
   AppCompatTextView tvSelectionCount;
   @BindView(R.id.tvToolbarTitle)
   AppCompatTextView tvToolbarTitle;
   /**
    * A value of 1 lets a single file be returned and preselects initialFiles after loading; any
    * other value, including the default 0, requires two.
    */
   private int moreFileMode;
   private ArrayList<PdfModel> initialFiles = new ArrayList<>();
   
   /**
    * Unselects every model and hides the selection controls; refiltering with an empty query shows
    * every row again, so any active search text stops applying.
    */
   private void clearSelection() {
      Iterator<PdfModel> iterator = this.pdfModels.iterator();
      
      while(iterator.hasNext()) {
         iterator.next().setSelected(false);
      }
      
      if (this.source.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
         this.selectedModels.clear();
      }
      
      this.filterFiles("");
      this.selectedCount = 0;
      this.tvSelectionCount.setVisibility(View.GONE);
      this.ivDelete.setVisibility(View.GONE);
      this.ivSelectAll.setVisibility(View.GONE);
   }

   /**
    * Matches by path string, so a model built from a different File object for the same path still
    * counts.
    */
   private boolean containsPath(List<PdfModel> list, String path) {
      for (PdfModel model : list) {
         if (model.getFile().getPath().equals(path)) {
            return true;
         }
      }
      return false;
   }
   
   /**
    * Deletion is offered only in "this" mode; the last argument tells the alert whether more than
    * one file is selected.
    */
   private void confirmDelete() {
      if (this.source.equalsIgnoreCase("this")) {
         PdfDialogs.showDeleteFilesAlert(this, view -> AllMergePdfFileActivity.this.deleteSelectedFiles(), this.selectedCount > 1);
      }
   }
   
   /**
    * One pass over pdfModels: selected models have their files deleted if present and are left
    * out, and the rest go into remaining. For example, five models with two selected leave three,
    * all shown again.
    */
   private void deleteSelectedFiles() {
      List<PdfModel> remaining = new ArrayList<>();
      for (PdfModel model : this.pdfModels) {
         if (model.isSelected()) {
            File file = model.getFile();
            if (file.exists()) {
               try {
                  file.delete();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         } else {
            remaining.add(model);
         }
      }

      if (this.source.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
         this.selectedModels.clear();
      }

      // The list is refilled in place because the adapter was built on this same list object.
      this.pdfModels.clear();
      this.pdfModels.addAll(remaining);
      this.filterFiles("");
      this.selectedCount = 0;
      this.tvSelectionCount.setVisibility(View.GONE);
      this.ivDelete.setVisibility(View.GONE);
      this.ivSelectAll.setVisibility(View.GONE);
      showMessage(this.getString(R.string.pdfs_are_deleted), true);
   }
   
   /**
    * Case-insensitive substring match on the file name after trimming; an empty query keeps every
    * file. For example, " Inv " keeps "invoice.pdf" and "MyInvoice.PDF".
    */
   private void filterFiles(String query) {
      this.shownModelIndices.clear();
      String trimmed = query.trim();
      ArrayList<PdfModel> filtered = new ArrayList<>();
      
      // shownModelIndices keeps, for each shown row, its index in pdfModels
      for(int index = 0; index < this.pdfModels.size(); ++index) {
         if (this.pdfModels.get(index).getFile().getName().toLowerCase().contains(trimmed.toLowerCase())) {
            filtered.add(this.pdfModels.get(index));
            this.shownModelIndices.add(index);
         }
      }
      
      // Only the adapter gets the filtered copy; pdfModels stays whole so row positions can still
      // be mapped into it.
      this.adapter.setFiles(filtered);
   }
   
   private void goToMainActivity() {
      this.startActivity(new Intent(this, MainActivity.class));
      this.finish();
   }
   
   /**
    * Order matters: extras set source before icons are chosen, the listener must exist before the
    * adapter captures it, and loading starts last.
    */
   private void init() {
      this.tvToolbarTitle.setText(R.string.select_pdf_for_merge);
      this.setSupportActionBar(this.tbMain);
      this.readIntentExtras();
      this.setUpItemListener();
      this.setUpRecyclerAdapter();
      this.loadPdfFiles();
   }
   
   private void loadPdfFiles() {
      // The thread-pool executor runs the scan beside other AsyncTasks instead of queueing it on
      // the serial default; the handle lets onBackPressed cancel it.
      this.loadTask = (new AllMergePdfFileActivity.PdfLoadTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
   }
   
   /**
    * Any other source makes Done do nothing.
    */
   private void onDoneClicked() {
      if (this.source.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
         this.returnSelectedFiles();
      } else if (this.source.equalsIgnoreCase("this")) {
         this.goToMainActivity();
      }
   }
   
   /**
    * Without a "from" extra, source, moreFileMode and initialFiles keep their defaults.
    */
   private void readIntentExtras() {
      if (this.getIntent().hasExtra("from")) {
         this.source = this.getIntent().getStringExtra("from");
         this.moreFileMode = this.getIntent().getIntExtra("morefile", 0);
         this.initialFiles = (ArrayList)this.getIntent().getSerializableExtra("files");
      }
      
      if (this.source.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
         this.tvToolbarTitle.setText(this.getString(R.string.select_pdf_for_merge));
         this.ivSelectAll.setVisibility(View.GONE);
      } else if (this.source.equals("this")) {
         this.ivDelete.setImageResource(R.drawable.ic_delete);
         this.ivSelectAll.setImageResource(R.drawable.ic_share_app);
      }
      
   }
   
   /**
    * Returns selectedModels under "files" with RESULT_OK and finishes. For example, in mode 0 with
    * one file selected, select_file_msg is shown and the screen stays open.
    */
   private void returnSelectedFiles() {
      // In moreFileMode 1 one file is enough; otherwise at least two are required.
      if (this.moreFileMode == 1) {
         if (this.selectedCount > 0) {
            Intent intent = new Intent();
            // The cast holds because selectedModels is an ArrayList, which is Serializable.
            intent.putExtra("files", (Serializable)this.selectedModels);
            this.setResult(RESULT_OK, intent);
            this.finish();
         } else {
            this.showMessage(this.getString(R.string.select__add_file_msg), true);
         }
      } else if (this.selectedCount >= 2) {
         Intent intent = new Intent();
         intent.putExtra("files", (Serializable)this.selectedModels);
         this.setResult(RESULT_OK, intent);
         this.finish();
      } else {
         this.showMessage(this.getString(R.string.select_file_msg), true);
      }
   }
   
   private void setUpItemListener() {
      this.itemClickListener = new MergeFilesAdapter.OnFileClickListener() {
         // Flips the flag of the model behind the tapped row, adjusts selectedCount and the
         // counter, and mirrors the change into selectedModels in MergePdfActivity mode.
         private void toggleSelection(int position) {
            // map the shown row back to its index in pdfModels
            int index = AllMergePdfFileActivity.this.shownModelIndices.get(position);
            if (AllMergePdfFileActivity.this.pdfModels.get(index).isSelected()) {
               AllMergePdfFileActivity.this.pdfModels.get(index).setSelected(false);
               AllMergePdfFileActivity.this.selectedCount--;
               AllMergePdfFileActivity.this.tvSelectionCount.setVisibility(View.VISIBLE);
               // The text is the count, the selection_count string, then the total of all models
               // rather than of shown rows: for example 3, the string, then 12.
               AllMergePdfFileActivity.this.tvSelectionCount.setText(AllMergePdfFileActivity.this.selectedCount + AllMergePdfFileActivity.this.getString(R.string.selection_count) + AllMergePdfFileActivity.this.pdfModels.size());
               if (AllMergePdfFileActivity.this.selectedCount <= 0) {
                  AllMergePdfFileActivity.this.tvSelectionCount.setVisibility(View.GONE);
                  AllMergePdfFileActivity.this.ivSelectAll.setVisibility(View.GONE);
               }
               
               if (AllMergePdfFileActivity.this.source.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
                  AllMergePdfFileActivity.this.selectedModels.remove(AllMergePdfFileActivity.this.pdfModels.get(index));
               }
            } else {
               AllMergePdfFileActivity.this.pdfModels.get(index).setSelected(true);
               AllMergePdfFileActivity.this.selectedCount++;
               AllMergePdfFileActivity.this.tvSelectionCount.setVisibility(View.VISIBLE);
               AllMergePdfFileActivity.this.tvSelectionCount.setText(AllMergePdfFileActivity.this.selectedCount + AllMergePdfFileActivity.this.getString(R.string.selection_count) + AllMergePdfFileActivity.this.pdfModels.size());
               if (AllMergePdfFileActivity.this.source.equalsIgnoreCase("this")) {
                  AllMergePdfFileActivity.this.ivSelectAll.setVisibility(View.VISIBLE);
               }
               
               if (AllMergePdfFileActivity.this.source.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
                  AllMergePdfFileActivity.this.selectedModels.add(AllMergePdfFileActivity.this.pdfModels.get(index));
               }
            }
            
            // Every row is redrawn because the adapter is not told which one changed.
            AllMergePdfFileActivity.this.adapter.notifyDataSetChanged();
         }
         
         @Override
         public void onFileClick(View view, int position) {
            this.toggleSelection(position);
         }
      };
   }
   
   private void setUpRecyclerAdapter() {
      this.adapter = new MergeFilesAdapter(this, this.pdfModels, this.itemClickListener, true);
      this.rvAllMergeFilePdf.setAdapter(this.adapter);
   }
   
   /**
    * filterFiles trims and lowercases on its own, so both callbacks filter the same way; returning
    * false leaves SearchView to its default handling.
    */
   private void setUpSearch(SearchView searchView) {
      searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
         @Override
         public boolean onQueryTextSubmit(String str) {
            AllMergePdfFileActivity.this.filterFiles(str.toLowerCase());
            return false;
         }
         
         @Override
         public boolean onQueryTextChange(String text) {
            AllMergePdfFileActivity.this.filterFiles(text.trim());
            return false;
         }
      });
   }
   
   private void shareSelected() {
      if (this.source.equals("this") && this.selectedCount > 0) {
         AppUtils.shareFiles(this, null, this.pdfModels);
      }
      
   }
   
   /**
    * Shows the wait texts in the empty view while the scan runs; onPostExecute replaces them.
    */
   private void showLoading() {
      this.rlEmptyView.setVisibility(View.VISIBLE);
      this.rvAllMergeFilePdf.setEmptyView(this.llEmptyViewMain);
      this.rvAllMergeFilePdf.setEmptyData(this.getString(R.string.please_wait), this.getString(R.string.fetching_pdf_msg), true);
   }
   
   @Override
   protected ActionListener getPresenter() {
      return this;
   }
   
   @Override
   protected Integer getLayoutId() {
      return R.layout.activity_all_merge_pdf_file;
   }
   
   @Override
   public void onActionPerformed() {
   }
   
   @Override
   public void onBackPressed() {
      // With a selection, back only clears it. Otherwise the screen closes, a pending or running
      // scan is cancelled, and a caller of GeneratePdfOptionsActivity is also sent to
      // MainActivity.
      if (this.selectedCount > 0) {
         this.clearSelection();
      } else {
         super.onBackPressed();
         if (this.loadTask != null && (this.loadTask.getStatus() == AsyncTask.Status.PENDING || this.loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            this.loadTask.cancel(true);
         }
         
         if (this.source.equalsIgnoreCase(GeneratePdfOptionsActivity.class.getSimpleName())) {
            this.goToMainActivity();
         }
      }
   }
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.init();
   }
   
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // The search item starts hidden; PdfLoadTask shows it once files are found, provided the
      // menu already exists.
      this.getMenuInflater().inflate(R.menu.menu_main, menu);
      this.optionsMenu = menu;
      MenuItem searchItem = menu.findItem(R.id.search);
      if (searchItem != null) {
         searchItem.setVisible(false);
      }
      
      SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
      AutoCompleteTextView searchText = searchView.findViewById(R.id.search_src_text);
      searchText.setHintTextColor(this.getResources().getColor(R.color.font_color1));
      searchText.setTextColor(this.getResources().getColor(R.color.white));
      searchText.setHint(R.string.search);
      searchText.setCursorVisible(true);

      // set the cursor drawable through TextView's private field
      try {
         Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
         field.setAccessible(true);
         field.set(searchText, R.drawable.cursor);
      } catch (Exception ignored) {}

      this.setUpSearch(searchView);
      return true;
   }
   
   @OnClick({R.id.ivBack, R.id.ivDelete, R.id.btnDoneAllMergeFile, R.id.ivSelectAll})
   public void onViewClicked(View view) {
      int id = view.getId();
      if (id == R.id.btnDoneAllMergeFile) {
         this.onDoneClicked();
      } else if (id == R.id.ivBack) {
         this.onBackPressed();
      } else if (id == R.id.ivDelete) {
         this.confirmDelete();
      } else if (id == R.id.ivSelectAll) {
         this.shareSelected();
      }
   }

   private class PdfLoadTask extends AsyncTask<Void, Void, ArrayList<File>> {
      @Override
      protected ArrayList<File> doInBackground(Void... voids) {
         PdfFileFinder finder = new PdfFileFinder(AllMergePdfFileActivity.this);
         ArrayList<File> list = finder.findPdfFiles(this);
         if (!list.isEmpty()) {
            // newest files first
            Collections.sort(list, (file, file1) -> {
               // For example, times 200 and 100 give -1, so the file modified at 200 sorts first;
               // equal times give 0.
               if (file.lastModified() > file1.lastModified()) {
                  return -1;
               } else {
                  return file.lastModified() < file1.lastModified() ? 1 : 0;
               }
            });
         }
         return list;
      }

      @Override
      protected void onPostExecute(ArrayList<File> list) {
         super.onPostExecute(list);
         // Views are left alone once the activity is finishing.
         if (AllMergePdfFileActivity.this.isFinishing()) {
            return;
         }
         AllMergePdfFileActivity.this.pdfModels.clear();
         AllMergePdfFileActivity.this.shownModelIndices.clear();
         // The empty message is set first, so the list shows no_pdf_found when nothing was found.
         AllMergePdfFileActivity.this.rvAllMergeFilePdf.setEmptyData(AllMergePdfFileActivity.this.getString(R.string.no_pdf_found), false);
         if (!list.isEmpty()) {
            AllMergePdfFileActivity.this.rlEmptyView.setVisibility(View.GONE);
            if (AllMergePdfFileActivity.this.optionsMenu != null) {
               AllMergePdfFileActivity.this.optionsMenu.findItem(R.id.search).setVisible(true);
               AllMergePdfFileActivity.this.optionsMenu.findItem(R.id.search).setEnabled(true);
            }

            // Each file becomes one model, and the row map becomes the identity, so row i shows
            // pdfModels[i].
            int index = 0;
            for (File f : list) {
               PdfModel model = new PdfModel(f);
               AllMergePdfFileActivity.this.pdfModels.add(model);
               AllMergePdfFileActivity.this.shownModelIndices.add(index);
               index++;
            }

            // Because the map is the identity, newIndex equals i. Files already held by the caller
            // start selected and are added to selectedModels, so pressing Done without changes
            // returns them.
            if (AllMergePdfFileActivity.this.moreFileMode == 1) {
               for (int i = 0; i < AllMergePdfFileActivity.this.pdfModels.size(); i++) {
                  int newIndex = AllMergePdfFileActivity.this.shownModelIndices.get(i);
                  if (AllMergePdfFileActivity.this.containsPath(AllMergePdfFileActivity.this.initialFiles, AllMergePdfFileActivity.this.pdfModels.get(newIndex).getFile().getPath())) {
                     Logger.logValue("populateList", "Data Exist(s)");
                     AllMergePdfFileActivity.this.pdfModels.get(newIndex).setSelected(true);
                     AllMergePdfFileActivity.this.selectedCount++;
                     AllMergePdfFileActivity.this.selectedModels.add(AllMergePdfFileActivity.this.pdfModels.get(newIndex));
                  } else {
                     AllMergePdfFileActivity.this.pdfModels.get(newIndex).setSelected(false);
                     Logger.logValue("populateList", "Not Exist(s)");
                  }
               }
            }

            AllMergePdfFileActivity.this.btnDoneAllMergeFile.setVisibility(View.VISIBLE);
         }
         // The adapter receives pdfModels itself, so later in-place changes show after a refresh.
         AllMergePdfFileActivity.this.adapter.setFiles(AllMergePdfFileActivity.this.pdfModels);
      }

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         AllMergePdfFileActivity.this.showLoading();
      }
   }
}
