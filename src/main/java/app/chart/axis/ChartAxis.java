/*
 * Holds the shared state and layout math for one chart axis. prepareLabels builds the label texts
 * from the chart's data sets and sets labelCount, and computePadding and computePositions then use
 * that count to space positions evenly between two bounds. Subclasses read spacing, positions and
 * values to turn data into pixels. In numeric mode, minValue, maxValue and stepSize (set through
 * setRange) decide the tick values, and a range of 0..0 means the range is derived from the data.
 */
package app.chart.axis;

import android.content.res.TypedArray;

import app.common.SongStorage;

import com.db.chart.view.ChartView;
import com.db.williamchart.R;

import com.db.chart.model.ChartEntry;
import com.db.chart.model.ChartSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class ChartAxis {
   public final ChartView chart;
   public boolean centered;
   public float anchor;
   public float spacing;
   public float padding;
   public float labelY;
   public DecimalFormat format;
   public int labelCount;
   public int labelHeight;
   public ArrayList<Integer> values;
   public ArrayList<Float> positions;
   public ArrayList<String> labels;
   public int maxValue;
   public int minValue;
   public int stepSize;
   public LabelPlacement placement;
    public int labelDistance;
    public boolean numeric;

   /**
    * stepSize changes only when min is positive: it becomes min when max is 0, else the result of
    * SongStorage.gcd(max, min % max); otherwise it keeps its value, which the constructor sets to
    * 1.
    */
   public void setRange(int min, int max) {
      if(min > 0) {
         this.stepSize = max == 0?min:SongStorage.gcd(max, min % max);
      }

      this.maxValue = max;
      this.minValue = min;
   }

   public void prepareLabels() {
      if(this.numeric) {
         float min = Integer.MAX_VALUE;
         float max = Integer.MIN_VALUE;

         float[] bounds;
         // min and max carry across all data sets, so they end as the lowest and highest entry
         // values of every set; with no entries they stay at Integer.MAX_VALUE and
         // Integer.MIN_VALUE as floats.
         for(Iterator setIterator = this.chart.data.iterator(); setIterator.hasNext(); max = bounds[1]) {
            ChartSet dataSet = (ChartSet)setIterator.next();
            Iterator pointIterator = dataSet.getEntries().iterator();

            while(pointIterator.hasNext()) {
               ChartEntry point = (ChartEntry)pointIterator.next();
               float value = point.getValue();
               if(value <= min) {
                  min = value;
               }

               if(value >= max) {
                  max = value;
               }
            }

            bounds = new float[]{min, max};
            min = bounds[0];
         }

         float[] range = new float[]{min, max};
         float lowest = range[0];
         float highest = range[1];
         // Only a 0..0 range is filled from the data: the max rounds up, the min rounds down, and
         // zero always stays inside the range. Example: values 3.2..17.5 with stepSize 5 give
         // 0..18, and the loop below raises the max to 20.
         if(this.minValue == 0 && this.maxValue == 0) {
            if(highest < 0.0F) {
               this.maxValue = 0;
            } else {
               this.maxValue = (int)Math.ceil((double)highest);
            }

            if(lowest > 0.0F) {
               this.minValue = 0;
            } else {
               this.minValue = (int)Math.floor((double)lowest);
            }

            // Raise the maximum until the range is a multiple of the step
            while((this.maxValue - this.minValue) % this.stepSize != 0) this.maxValue++;
            // A flat range, such as all values 0, gets one extra step so there are at least two
            // tick values, which the subclasses' getPosition reads through values.get(1).
            if(this.minValue == this.maxValue) {
               this.maxValue += this.stepSize;
            }
         }

         ArrayList<Integer> vals = new ArrayList<Integer>();

         int i;
         for(i = this.minValue; i <= this.maxValue; i += this.stepSize) {
            vals.add(Integer.valueOf(i));
         }

         // When the range is not a multiple of stepSize, which can happen with a range from
         // setRange, the max is added as a last, shorter step. Example: 0..12 with step 5 gives 0,
         // 5, 10, 12.
         if(vals.get(vals.size() - 1).intValue() < this.maxValue) {
            vals.add(Integer.valueOf(this.maxValue));
         }

         this.values = vals;
         labels = new ArrayList<String>(this.values.size());

         for(i = 0; i < this.values.size(); ++i) {
            labels.add(this.format.format(this.values.get(i)));
         }
      } else {
         // Category mode takes labels only from the first data set, so chart.data must hold at
         // least one set.
         int count = this.chart.data.get(0).size();
         labels = new ArrayList<String>(count);
         for(int index = 0; index < count; ++index) {
            labels.add(this.chart.data.get(0).getEntries().get(index).getLabel());
         }
      }

      labelCount = labels.size();
   }

   public void computePositions(float start, float end) {
      positions = new ArrayList(this.labelCount);
      // The span left after padding at both ends is split into labelCount − 1 gaps. Example: start
      // 0, end 100, padding 10 and 5 labels give spacing 20 and positions 10, 30, 50, 70, 90. With
      // one label the float division by zero gives infinity, or NaN if the span is also 0.
      spacing = (end - start - 0.0F - 0.0F - 2.0F * this.padding) / (float)(this.labelCount - 1);
      float position = start + 0.0F + this.padding;

      for(int index = 0; index < this.labelCount; ++index) {
         positions.add(Float.valueOf(position));
         position += this.spacing;
      }

   }

   public void computePadding(float start, float end) {
      // A padding of exactly 1 requests automatic padding of half of one label slot, so a span of
      // 100 with 5 labels gives 10; any other value is kept. The constructor starts padding at 0,
      // so it must be set to 1 first.
      if(this.padding == 1.0F) {
         this.padding = (end - start - 0.0F) / (float)this.labelCount / 2.0F;
      }

   }

   public int getLabelHeight() {
      // -1 means the height has not been measured yet. The first call stores descent minus ascent
      // of the labels paint, so later changes to the paint are not picked up.
      if(this.labelHeight == -1) {
         this.labelHeight = (int)(this.chart.style.labelsPaint.descent() - this.chart.style.labelsPaint.ascent());
      }

      return this.labelHeight;
   }

   public ChartAxis(ChartView view, TypedArray array) {
      chart = view;
      // labelDistance is read once from a dimension resource and cut to whole pixels.
      this.labelDistance = (int)view.getResources().getDimension(R.dimen.axis_dist_from_label);
      padding = 0.0F;
      this.stepSize = 1;
      labelY = 0.0F;
      placement = LabelPlacement.OUTSIDE;
      format = new DecimalFormat();
      anchor = 0.0F;
      this.minValue = 0;
      this.maxValue = 0;
      labelHeight = -1;
      centered = true;
      this.numeric = false;
   }

   /**
    * With NONE, the subclasses' computeLabelPosition leaves labelY at the anchor.
    */
   public enum LabelPlacement {
      NONE,
      OUTSIDE,
      INSIDE;
   }
}
