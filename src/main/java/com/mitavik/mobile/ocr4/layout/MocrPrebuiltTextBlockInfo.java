/*
 * Describes a text block given in advance by its text lines and the rectangles of the region it
 * covers. Rectangles are serialized by hand, so writeObject and readObject must keep the same
 * order. getBoundingRect merges all region rectangles into one, and clone copies every line and
 * rectangle.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public final class MocrPrebuiltTextBlockInfo implements Cloneable, Serializable
{
	public static final long serialVersionUID = 1L;

	public MocrPrebuiltTextBlockInfo()
	{
		_textLines = new ArrayList<>();
		_regionRects = new ArrayList<>();
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeObject(_textLines);
		// The stream holds the count, then left, top, right and bottom for each rect, and
		// readObject reads them back in exactly this order.
		out.writeInt(_regionRects.size());
		for(Rect rect : _regionRects)
		{
			out.writeInt(rect.left);
			out.writeInt(rect.top);
			out.writeInt(rect.right);
			out.writeInt(rect.bottom);
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		_textLines = (ArrayList<MocrPrebuiltTextLineInfo>)in.readObject();
		final int rectsSize = in.readInt();
		_regionRects = new ArrayList<>(rectsSize);
		for(int i = 0; i < rectsSize; i++)
		{
			// Java evaluates arguments left to right, so the four reads map to left, top, right
			// and bottom.
			_regionRects.add(new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt()));
		}
	}

	public void addRegionRect(int left, int top, int right, int bottom)
	{
		_regionRects.add(new Rect(left, top, right, bottom));
	}

	public void addRegionRect(Rect region)
	{
		_regionRects.add(region);
	}

	public void addTextLine(MocrPrebuiltTextLineInfo textLineInfo)
	{
		_textLines.add(textLineInfo);
	}

	@Override
	public Object clone()
	{
		MocrPrebuiltTextBlockInfo clone = new MocrPrebuiltTextBlockInfo();
		// Each line and rect is copied, so later changes to the clone do not reach this block.
		clone._textLines.ensureCapacity(_textLines.size());
		for(MocrPrebuiltTextLineInfo textLineInfo : _textLines)
		{
			clone.addTextLine((MocrPrebuiltTextLineInfo)textLineInfo.clone());
		}
		clone._regionRects.ensureCapacity(_regionRects.size());
		for(Rect rectangles : _regionRects)
		{
			clone.addRegionRect(new Rect(rectangles));
		}

		return clone;
	}

	public Rect getBoundingRect()
	{
		// An empty region list throws IllegalStateException rather than returning an empty rect.
		if(_regionRects.size() == 0)
		{
			throw new IllegalStateException("_regionRects should have at least one rectangle.");
		}
		// The first rect is copied so that union does not change the stored one. Example:
		// (0,0,10,10) and (20,5,30,15) give (0,0,30,15).
		Rect resultRect = new Rect(_regionRects.get(0));
		for(int rectId = 1; rectId < _regionRects.size(); rectId++)
		{
			resultRect.union(_regionRects.get(rectId));
		}
		return resultRect;
	}

	public Collection<MocrPrebuiltTextLineInfo> getPrebuiltTextLinesInfo()
	{
		// Returns the live list, so changes made through it affect this block.
		return _textLines;
	}

	public Collection<Rect> getRegionRects()
	{
		return _regionRects;
	}

	public ArrayList<MocrPrebuiltTextLineInfo> _textLines = new ArrayList<>();
	public ArrayList<Rect> _regionRects = new ArrayList<>();
}
