/*
 * Describes a text line given in advance by its bounding rectangle and the rectangles of its
 * words. writeObject stores the word rect count, four ints for each word rect, then the line
 * rect's four ints, and readObject reads them back in that order. clone copies every rectangle.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public final class MocrPrebuiltTextLineInfo implements Cloneable, Serializable
{
	public static final long serialVersionUID = 2L;

	public MocrPrebuiltTextLineInfo()
	{
		_wordRects = new ArrayList<>();
		// Starts as an empty Rect with all four coordinates zero.
		_rect = new Rect();
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeInt(_wordRects.size());
		for(Rect rect : _wordRects)
		{
			out.writeInt(rect.left);
			out.writeInt(rect.top);
			out.writeInt(rect.right);
			out.writeInt(rect.bottom);
		}
		out.writeInt(_rect.left);
		out.writeInt(_rect.top);
		out.writeInt(_rect.right);
		out.writeInt(_rect.bottom);
	}

	private void readObject(ObjectInputStream in) throws IOException
	{
		final int rectsSize = in.readInt();
		_wordRects = new ArrayList<>(rectsSize);
		for(int i = 0; i < rectsSize; i++)
		{
			// Arguments are evaluated left to right, so the reads fill left, top, right and bottom
			// in written order.
			_wordRects.add(new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt()));
		}
		_rect = new Rect();
		_rect.left = in.readInt();
		_rect.top = in.readInt();
		_rect.right = in.readInt();
		_rect.bottom = in.readInt();
	}

	public void addWordRect(int left, int top, int right, int bottom)
	{
		_wordRects.add(new Rect(left, top, right, bottom));
	}

	public void addWordRect(Rect rect)
	{
		_wordRects.add(rect);
	}

	@Override
	public Object clone()
	{
		MocrPrebuiltTextLineInfo clone = new MocrPrebuiltTextLineInfo();
		clone._wordRects.ensureCapacity(_wordRects.size());
		for(Rect rect : _wordRects)
		{
			clone.addWordRect(new Rect(rect));
		}
		// A fresh copy, so the clone and this line never share a Rect.
		clone._rect = new Rect(_rect);

		return clone;
	}

	public Rect getRect()
	{
		return _rect;
	}

	public Collection<Rect> getWordRects()
	{
		return _wordRects;
	}

	/**
	 * Replaces _rect with a new object instead of editing it, so a Rect returned earlier by
	 * getRect keeps its old values.
	 */
	public void setRect(int left, int top, int right, int bottom)
	{
		_rect = new Rect(left, top, right, bottom);
	}

	public void setRect(Rect rect)
	{
		// Stores the given Rect itself, so later changes the caller makes to it show up here.
		_rect = rect;
	}

	public ArrayList<Rect> _wordRects = new ArrayList<>();
	public Rect _rect = new Rect();
}
