package app.handlers;

import android.view.View;

import com.melvetra.documentscannerpro.views.ImagePdfActivity;

import java.util.Collections;
import java.util.Comparator;

import app.binding.CardListBinding;
import app.ui.IdGenerator;
import io.reactivex.functions.Consumer;
import model.ScannedFile;

/**
 * Runs on the main thread after LoadFilesTask has refilled activity.fileModels. Document mode
 * shows the pages in the grid; card mode shows the front and back slots, each a picker while
 * empty and the page's image once filled.
 */
public final class LoadFilesConsumer implements Consumer<Object> {

	public final ImagePdfActivity activity;

	public LoadFilesConsumer(ImagePdfActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void accept(Object result) {
		// Pages are named by the time they were added, so name order is the order they were added.
		Collections.sort(activity.fileModels, new Comparator<ScannedFile>() {
			@Override
			public int compare(ScannedFile a, ScannedFile b) {
				return a.name.compareTo(b.name);
			}
		});
		CardListBinding binding = activity.binding;
		if (activity.isDocument) {
			binding.linearContainer.setVisibility(View.GONE);
			binding.recycler.setVisibility(View.VISIBLE);
			binding.card3.setVisibility(View.VISIBLE);
		} else {
			binding.linearContainer.setVisibility(View.VISIBLE);
			binding.recycler.setVisibility(View.GONE);
			binding.card3.setVisibility(View.GONE);
			// Containers 1 and 2 are the empty pickers, 3 and 4 show the front and back images.
			int size = activity.fileModels.size();
			binding.relativeContainer1.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
			binding.relativeContainer3.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
			binding.relativeContainer2.setVisibility(size > 1 ? View.GONE : View.VISIBLE);
			binding.relativeContainer4.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
			if (size > 0) {
				IdGenerator.loadImageInto(activity, activity.fileModels.get(0).path, binding.image1);
			}
			if (size > 1) {
				IdGenerator.loadImageInto(activity, activity.fileModels.get(1).path, binding.image2);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
