package app.tables3;

import app.lookup3.TaskFactory;

import java.util.List;

public class IndexQuery extends WrapperAction {
   public final int index;

   public IndexQuery(Executable executable, int index) { super(executable); this.index = index; }

   /**
    * All three list builders delegate to TaskFactory and never create an IndexQuery.
    */
   public static List listOf(int index) { return TaskFactory.createTasksOfType(index); }
   public static List listRange(int start, int end, int total) { return TaskFactory.createTasksRange(start, end, total); }
   public static List listAll(int[] indices) { return TaskFactory.createTasksFromIds(indices); }

   /**
    * The default alert vibration: one 300 ms pulse and a 100 ms pause, as a task's default step;
    * null when the session builds no pulse (no band connected).
    */
   public static IndexQuery defaultPattern() {
      List list = listRange(300, 100, 1);
      return list.isEmpty() ? null : (IndexQuery) list.get(0);
   }

   public int getIndex() { return this.index; }
}
