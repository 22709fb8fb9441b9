/*
 * Connects a size/get data source to an Android list view. Subclasses create the row views and
 * holders. getView reuses a row's holder through the view tag and rebinds it to the item at each
 * position. The adapter keeps no copy of the data, so counts and items always reflect the data
 * source at the moment of the call.
 */
package app.common.console;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Objects;

public abstract class ListAdapter<T extends ListItem> extends BaseAdapter {

	public interface DataSource<E extends ListItem> {
		/**
		 * @return количество элементов.
		 */
		int size();

		E get(int position);
	}

	public final DataSource<T> dataSource;

	public abstract ViewHolder createViewHolder(View view, int type);

	public abstract View createView(ViewGroup parent, int type);

	public ListAdapter(DataSource<T> dataSource) {
		Objects.requireNonNull(dataSource, "Data source is null");
		this.dataSource = dataSource;
	}

	@Override
	public int getCount() {
		return dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		// For BaseVariable items this is the kind ordinal, so rows of the same kind report the
		// same id.
		return dataSource.get(position).getId();
	}

	@Override
	public int getItemViewType(int position) {
		return (int) getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		return ItemKind.values().length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its holder in the tag, set when the view was created
		// below.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			// createView and createViewHolder receive the item kind as their type argument.
			int type = getItemViewType(position);
			convertView = createView(parent, type);
			holder = createViewHolder(convertView, type);
			convertView.setTag(holder);
		}
		// Binding runs for every call, new or recycled, so a holder must reset all row state in
		// onBind.
		holder.bind(dataSource.get(position), position);
		return convertView;
	}



	/**
	 * Holds a row view and gives access to its Context and Resources. Subclasses fill the row in
	 * onBind.
	 */
	public abstract static class ViewHolder<T extends ListItem> {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		public Context getContext() {
			return itemView.getContext();
		}

		public Resources getResources() {
			return getContext().getResources();
		}

		public abstract void onBind(T item, int position);

		/**
		 * Public entry point that getView calls. It currently just forwards to onBind.
		 */
		public void bind(T item, int position) {
			onBind(item, position);
		}
	}
}
