/*
 * Request parameters for rankings as public strings; CreateRankingPresenter passes an instance of
 * this class to the API unchanged.
 */
package com.rallarex.tomatoclock.params;

public class RankingParams {
   public String range_item;
   public String range_type;
   public String range_limit;
   public String fee;
   public String month;
   public String title;
   public String type;

   public String remark;
   public String img_url;
   public String u_id;
   public String team_id;
}
