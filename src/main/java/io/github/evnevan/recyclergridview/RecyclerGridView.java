package io.github.evnevan.recyclergridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.github.evnevan.pomelo.g.AKt;

/**
 * Shows a small adapter as a grid whose shape depends on the item count: the first added
 * {@link Condition} that applies to the count gives the columns, the cell aspect ratio, the most
 * items shown and the share of this view's width the grid takes. With no applying condition
 * nothing shows. Grids of a list may share one view pool.
 */
public class RecyclerGridView extends RecyclerView {

  private final List<Condition> conditions = new ArrayList<>();

  private RecycledViewPool viewPool;

  public RecyclerGridView(@NonNull Context context) {
    this(context, null);
  }

  public RecyclerGridView(@NonNull Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RecyclerGridView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setLayoutManager(new ConditionLayoutManager());
    setNestedScrollingEnabled(false);
    setOverScrollMode(OVER_SCROLL_NEVER);
  }

  public void addCondition(Condition condition) {
    conditions.add(condition);
    requestLayout();
  }

  /** Short name of {@link #addCondition(Condition)}. */
  public void a(Condition condition) {
    addCondition(condition);
  }

  public RecycledViewPool getViewPool() {
    return viewPool;
  }

  public void setViewPool(RecycledViewPool viewPool) {
    this.viewPool = viewPool;
    setRecycledViewPool(viewPool);
  }

  private Condition conditionFor(int count) {
    for (Condition condition : conditions) {
      if (condition.weatherConditionApply(count)) {
        return condition;
      }
    }
    return null;
  }

  private int itemCount() {
    RecyclerView.Adapter<?> adapter = getAdapter();
    return adapter == null ? 0 : adapter.getItemCount();
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int width = MeasureSpec.getSize(widthSpec);
    int count = itemCount();
    Condition condition = conditionFor(count);
    int height = getPaddingTop() + getPaddingBottom();
    if (condition != null) {
      Grid grid = new Grid(condition, count, width - getPaddingLeft() - getPaddingRight());
      height += grid.rows * grid.cellHeight;
    }
    super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }

  /** Cell sizes of a condition for a count and an available width. */
  private static final class Grid {

    final int columns;
    final int shown;
    final int rows;
    final int cellWidth;
    final int cellHeight;

    Grid(Condition condition, int count, int availableWidth) {
      columns = Math.max(1, condition.maxColumn());
      shown = Math.min(count, condition.getMaxShowCount());
      rows = (shown + columns - 1) / columns;
      int gridWidth = (int) (availableWidth * condition.getMaxPercentLayoutInParent());
      cellWidth = gridWidth / columns;
      float ratio = condition.getAspectRatio();
      cellHeight = ratio > 0 ? (int) (cellWidth / ratio) : cellWidth;
    }
  }

  private final class ConditionLayoutManager extends LayoutManager {

    @Override
    public LayoutParams generateDefaultLayoutParams() {
      return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(Recycler recycler, State state) {
      detachAndScrapAttachedViews(recycler);
      int count = state.getItemCount();
      Condition condition = conditionFor(count);
      if (condition == null) {
        return;
      }
      Grid grid = new Grid(condition, count, getWidth() - getPaddingLeft() - getPaddingRight());
      for (int i = 0; i < grid.shown; i++) {
        View child = recycler.getViewForPosition(i);
        addView(child);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // What is left of the view besides its padding and this cell counts as used.
        int widthUsed = getWidth() - getPaddingLeft() - getPaddingRight() - grid.cellWidth;
        int heightUsed = getHeight() - getPaddingTop() - getPaddingBottom() - grid.cellHeight;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        measureChildWithMargins(child, widthUsed, heightUsed);
        int left = getPaddingLeft() + (i % grid.columns) * grid.cellWidth + lp.leftMargin;
        int top = getPaddingTop() + (i / grid.columns) * grid.cellHeight + lp.topMargin;
        layoutDecorated(child, left, top, left + getDecoratedMeasuredWidth(child),
            top + getDecoratedMeasuredHeight(child));
      }
    }
  }

  /**
   * The grid's adapter: cells are made by {@link #onCreateView(ViewGroup, int)} and bound by
   * onBindViewHolder. Each adapter class has a view type of its own, apart from every list's, so a
   * pool shared with the list around the grids hands back only its own cells.
   */
  public abstract static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Map<Class<?>, Integer> VIEW_TYPES = new ConcurrentHashMap<>();

    /** Told the position of a tapped cell. */
    public interface OnItemClickListener {
      void onItemClick(int position);
    }

    private OnItemClickListener itemClickListener;

    public abstract View onCreateView(@NonNull ViewGroup viewParent, int viewType);

    @Override
    public int getItemViewType(int position) {
      return VIEW_TYPES.computeIfAbsent(getClass(), type -> AKt.a());
    }

    /** Sets the listener told of taps on the cells. */
    public void b(OnItemClickListener listener) {
      itemClickListener = listener;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(onCreateView(parent, viewType)) {
      };
      holder.itemView.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
          itemClickListener.onItemClick(position);
        }
      });
      return holder;
    }
  }
}
