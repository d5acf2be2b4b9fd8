/*
 * Image view that draws a pile of coin bitmaps for the money amount and can switch to a
 * frame-by-frame animation. Each measure pass calls redraw, which renders the coins into
 * canvasBitmap, shows it as the image and prepares an empty composite bitmap. onAttachedToWindow
 * loads the static coin bitmap once, shared by all instances. While animating is set, onDraw
 * instead paints the current frame, then the coins shifted by offsetY with overlay drawn over them
 * using overlayPaint, moving one frame per draw. setMoney stores the amount and posts a
 * MoneyIMRunner on this view.
 */
package studio.ha.themoneydrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NewMoneyMoneyIM extends ImageView {
  int money;
  public int offset;
  Bitmap canvasBitmap, composite, overlay;
  Paint overlayPaint;
  RectF bounds;
  Canvas compositeCanvas;
  int coinSpacing = 40;
  float speed = 2F, scale = 1, offsetY = 0;
  boolean animating = false;

  Bitmap[] frames;
  int frameIndex = 0;
  static Bitmap coinBitmap;
  int stackStep;
  
  public NewMoneyMoneyIM(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
  }

  public NewMoneyMoneyIM(Context context, AttributeSet attrs){
    super(context, attrs);
  }

  public NewMoneyMoneyIM(Context context){
    super(context);
  }

  void redraw(){
    bounds = new RectF(0, 0, getWidth(), getHeight());
    // coinBitmap is dereferenced here, so it must already be loaded by onAttachedToWindow.
    // stackStep is a quarter of the coin height and is the vertical shift between coin layers.
    stackStep = coinBitmap.getHeight() / 4;

    if(getWidth() == 0 || getHeight() == 0){
      setImageBitmap(null);
      return;
    }

    // One coin is drawn per 10,000,000, so 35,000,000 gives 3. Exactly 5,000,000 is raised to one
    // coin, while any other amount below 10,000,000 gives none.
    int n = money / 10000000;
    if(money == 5000000)
      n = 1;

    // lastRow is n mod 3 and rows is the number of full three-coin layers. For example, n = 7
    // gives lastRow 1 and rows 2.
    int lastRow = n - ((n / 3) * 3);
    int rows = (n - lastRow) / 3;
    int i, j;
    int y, x;

    if(canvasBitmap != null)
      canvasBitmap.recycle();
    canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

    Paint startPaint = new Paint();
    startPaint.setAntiAlias(true);

    // Layers start at the vertical centre moved down by offset and climb by stackStep each, so
    // layer 2 sits 2 × stackStep above base. Within a layer, coins are centred 30 px left of, on
    // and 30 px right of the horizontal centre.
    int base = (getHeight() / 2) + offset;
    Canvas canvas = new Canvas(canvasBitmap);

    // Coins of a full stack
    for(i = 0; i < rows; i++){
      y = base - (stackStep * i);

      //left coin
      x = (getWidth() / 2) - 30;
      canvas.drawBitmap(
          coinBitmap,
          x - (coinBitmap.getWidth() / 2), 
          y - (coinBitmap.getHeight() / 2), 
          startPaint);

      //middle coin
      x = getWidth() / 2;
      canvas.drawBitmap(
          coinBitmap,
          x - (coinBitmap.getWidth() / 2), 
          y - (coinBitmap.getHeight() / 2), 
          startPaint);

      //right coin
      x = (getWidth() / 2) + 30;
      canvas.drawBitmap(
          coinBitmap,
          x - (coinBitmap.getWidth() / 2), 
          y - (coinBitmap.getHeight() / 2), 
          startPaint);

    }

    //last row of coins
    if(lastRow > 0){

      // The partial top layer sits one step above the last full layer. One leftover coin goes on
      // the right, and two fill the centre and right, so the left slot stays empty.
      y = base - (stackStep * rows);

      //middle coin
      if(lastRow > 1){
        x = (getWidth() / 2);
        canvas.drawBitmap(
            coinBitmap,
            x - (coinBitmap.getWidth() / 2), 
            y - (coinBitmap.getHeight() / 2), 
            startPaint);
      }

      //right coin
      x = (getWidth() / 2) + 30;
      canvas.drawBitmap(
          coinBitmap,
          x - (coinBitmap.getWidth() / 2), 
          y - (coinBitmap.getHeight() / 2), 
          startPaint);
    }

    // composite is the scratch surface that onDraw clears and repaints on each animated frame. It
    // matches the view size so bounds maps it one to one.
    composite = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    compositeCanvas = new Canvas(composite);
    setImageBitmap(canvasBitmap);
  }

  @Override
  protected void onAttachedToWindow(){
    super.onAttachedToWindow();

    if(coinBitmap == null){
      coinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.coctien);
    }
  }

  @Override
  protected void onDraw(Canvas canvas){
    if(!animating){
      super.onDraw(canvas);
    } else {
      if(money > 0){
        // The composite is cleared to transparent before each repaint, so the coins shifted by
        // offsetY leave no trail from earlier frames. When money is zero it is not repainted, and
        // whatever it last held is drawn.
        canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
        compositeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        compositeCanvas.drawBitmap(canvasBitmap, 0, offsetY, null);
        compositeCanvas.drawBitmap(overlay, 0, 0, overlayPaint);
      }

      canvas.drawBitmap(frames[frameIndex], null, bounds, null);
      canvas.drawBitmap(composite, null, bounds, null); 

      // frameIndex stops at the last frame, so the animation holds its final image on later draws.
      if(frameIndex < frames.length - 1)
        frameIndex++;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    redraw();
  }

  public void setMoney(int value){
    money = value;

    post(new MoneyIMRunner(this));
  }
}
