/*
 * Holds one band of a rating scale: a lower bound that matches inclusively, an upper bound that
 * matches exclusively, a display label, a color int and an optional percent text. All five fields
 * are public and are read through plain getters.
 */
package app.codec2;

public class WeightRange
{
   public float min;
   public float max;
   public String percentText;
   public String label;
   public int color;


   /**
    * With this constructor percentText stays null, so callers of getPercentText must handle null
    * for bands built this way.
    */
   public WeightRange(float min, float max, String label, int color)
   {
      this.min = min;
      this.max = max;
      this.label = label;
      this.color = color;
   }

   public WeightRange(float min, float max, String percentText,String label, int color)
   {
      this.min = min;
      this.max = max;
      this.percentText = percentText;
      this.label = label;
      this.color = color;
   }

   public int getColor()
   {
      return color;
   }

   public String getPercentText()
   {
      return percentText;
   }

   public String getLabel()
   {
      return label;
   }

   public float getMax()
   {
      return max;
   }

   public float getMin()
   {
      return min;
   }
}
