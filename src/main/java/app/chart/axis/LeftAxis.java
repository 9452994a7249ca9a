/*
 * Places a chart's vertical axis on the inner chart left edge and maps values to y pixels that
 * grow upward. Positions are computed top to bottom and then reversed, so index 0 is the bottom.
 * layout runs the steps in the order they need: anchor, label offset from the anchor, padding,
 * then positions.
 */
package app.chart.axis;

import android.content.res.TypedArray;

import com.db.chart.view.ChartView;

import java.util.Collections;

public class LeftAxis extends ChartAxis {
   public void layout() {
      this.computeAnchor();
      this.computeLabelPosition();
      // Padding is measured from the inner top to the full chart bottom, while the positions below
      // span only to the inner bottom.
      this.computePadding(this.chart.getInnerChartTop(), this.chart.getChartBottom());
      // super is called directly and the list is reversed here, so the override below does not
      // reverse it a second time.
      super.computePositions(this.chart.getInnerChartTop(), this.chart.getInnerChartBottom());
      Collections.reverse(positions);
   }

   @Override
   public void computePositions(float start, float end) {
      super.computePositions(start, end);
      Collections.reverse(positions);
   }

   public void computeAnchor() {
      anchor = chart.getInnerChartLeft();
      if(centered) {
         anchor -= chart.style.axisThickness / 2.0F;
      }

   }

   public void computeLabelPosition() {
      labelY = anchor;
      if(placement == ChartAxis.LabelPlacement.INSIDE) {
         // Here labelY holds an x coordinate: INSIDE moves it right of the axis and OUTSIDE moves
         // it left.
         labelY += (float)labelDistance;
         if(centered) {
            labelY += chart.style.axisThickness / 2.0F;
         }
      } else if(placement == ChartAxis.LabelPlacement.OUTSIDE) {
         labelY -= labelDistance;
         if(centered) {
            labelY -= chart.style.axisThickness / 2.0F;
         }
      }

   }

   public float getPosition(int position, double value) {
      float labelPosition = 0.0F;
      if(numeric) {
         // Numeric values rise from innerArea.bottom on the same scale as BottomAxis, without
         // padding. Example: minValue 0, values[1] 10, spacing 30 and value 20 give bottom − 60.
         labelPosition = (float)((double)chart.innerArea.bottom - ((value - (double)minValue) * (double)spacing) / (double)(this.values.get(1).intValue() - minValue));
      } else {
         labelPosition = positions.get(position).floatValue();
      }
      return labelPosition;
   }

   public LeftAxis(ChartView view, TypedArray array) {
      super(view, array);
   }
}
