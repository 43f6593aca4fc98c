package com.zenvoza.platform.framework.database;

/**
 * 数据表每一行的回调接口
 */
public interface RowCallback<TableEntity> {

  /**
   * 行回调
   *
   * @param entityRow table entity of the row
   * @param rowIndex row position
   */
  void onRowChanged(TableEntity entityRow, int rowIndex);
}
