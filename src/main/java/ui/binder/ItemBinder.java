package ui.binder;

import android.content.Context;
import android.view.View;

/**
 * @param <T> item类型
 */
public interface ItemBinder<T> {
  /**
   * 生成子view
   */
  View createView(Context context);

  /**
   * 赋值
   */
  void bind(Context context, int position, T item);
}
