/*
 * Places a chart's horizontal axis on the inner chart bottom and maps data values to x pixels.
 * computeAnchor must run before computeLabelPosition, because the label baseline starts from the
 * anchor. getPosition uses the values, spacing and positions that ChartAxis.prepareLabels and
 * computePositions fill in.
 */
package app.chart.axis;

import android.content.res.TypedArray;

import com.db.chart.view.ChartView;

public class BottomAxis extends ChartAxis {
   public void computeAnchor() {
      anchor = chart.getInnerChartBottom();
      if(centered) {
         anchor += chart.style.axisThickness / 2.0F;
      }

   }

   public void computeLabelPosition() {
      labelY = anchor;
      if(placement == ChartAxis.LabelPlacement.INSIDE) {
         labelY = labelY - (float)labelDistance - chart.style.labelsPaint.descent();
         if(centered) {
            labelY -= chart.style.axisThickness / 2.0F;
         }
      } else if(placement == ChartAxis.LabelPlacement.OUTSIDE) {
         labelY += (float)labelDistance;
         labelY += (float)getLabelHeight();
         labelY -= chart.style.labelsPaint.descent();
         if(centered) {
            labelY += chart.style.axisThickness / 2.0F;
         }
      }

   }

   public float getPosition(int position, double value) {
      float labelPosition = 0.0F;
      if(numeric) {
         // Numeric values map linearly from the inner left: spacing pixels per (values[1] −
         // minValue) units, so at least two values are needed. Example: minValue 0, values[1] 5,
         // spacing 40 and value 10 give left + 80.
         labelPosition = (float)((value - (double)this.minValue) * (double)spacing / (double)(this.values.get(1).intValue() - this.minValue) + (double)chart.getInnerChartLeft());
      } else {
         labelPosition = positions.get(position).floatValue();
      }
      return labelPosition;
   }

   public BottomAxis(ChartView view, TypedArray array) {
      super(view, array);
   }
}
